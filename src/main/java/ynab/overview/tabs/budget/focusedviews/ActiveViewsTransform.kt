package ynab.overview.tabs.budget.focusedviews

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import ynab.overview.tabs.budget.BudgetTabState
import ynab.sharedlibrary.v8.MobileBudgetViewManager

/**
 * Emits view identifiers from storage paired with a budget's view manager, or nothing when the tab isn't loaded
 * or no id is available.
 */
@Suppress("SuspendFunctionOnCoroutineScope")
internal suspend inline fun FlowCollector<Pair<String?,MobileBudgetViewManager>>.emitActiveViews(repository: FocusedViewsRepositoryImpl, tab: BudgetTabState)
{
    val viewManager = (tab as? BudgetTabState.Loaded)

    val id = repository.userData.userId
    // A tab that isn't loaded, or no signed-in user id, gives an empty flow, so there is no
    // storage lookup and no emission.
    val activeFlow: Flow<Pair<String?,MobileBudgetViewManager>> = viewManager?.let { manager ->
        id?.let { userId ->
            ActiveViewPairFlow(repository.storage.activeViewId(userId, manager.budget.versionId), manager)
        }
    }
            ?: emptyFlow()

    // Suspends until the stored-id flow completes. Each id, null included, is forwarded.
    emitAll(activeFlow)
}
