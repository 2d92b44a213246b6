/*
 * Builds the focused-view bottom sheet state. Each FocusedView becomes an item with its
 * identifier, name and active flag, in list order, and an empty list gives no items.
 */
package ynab.overview.tabs.budget

import ynab.focusedviews.FocusedView
import ynab.focusedviews.uicomponents.FocusedViewBottomSheetItemViewState
import ynab.focusedviews.uicomponents.FocusedViewBottomSheetViewState

internal class BudgetViewModelFocusedViewsLoader(
    private val budgetViews: List<FocusedView>,
    private val model: BudgetViewModel
) {
    suspend fun invoke(): FocusedViewBottomSheetViewState {
        val viewStates = budgetViews.map { view ->
            FocusedViewBottomSheetItemViewState(
                view.identifier,
                view.name,
                view.isActive
            )
        }

        val viewsRepo = model.focusedViewsRepo
        // The repository is asked on every invoke, so the flag matches the repository at call
        // time.
        val hasDataflowData = viewsRepo.hasDefaultView()

        return FocusedViewBottomSheetViewState(viewStates, hasDataflowData)
    }
}
