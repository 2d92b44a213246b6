package ynab.overview.tabs.budget.focusedviews

import kotlinx.coroutines.flow.FlowCollector
import ynab.sharedlibrary.v8.MobileBudgetViewManager

/**
 * Activates the stored view on the [MobileBudgetViewManager] and then refreshes the views.  If [Pair.first] is
 * null, there was no stored view, so the manager's current active view is used.
 */
internal class FocusedViewCollector(private val repository: FocusedViewsRepositoryImpl) : FlowCollector<Pair<String?,MobileBudgetViewManager>>
{
    override suspend fun emit(value: Pair<String?, MobileBudgetViewManager>)
    {
        val (viewId, manager) = value

        // If no view is stored, use the manager's active view.
        val activeViewId = viewId ?: manager.getActiveView().identifier
        // Activation must come before the refresh so the reloaded views reflect this view. With no
        // stored id, the manager's current view is re-activated.
        manager.activateView(activeViewId)

        // Reload all views.
        repository.refreshViews()
    }
}
