package ynab.overview.tabs.budget

import reactivecircus.flowbinding.android.view.ViewLayoutChangeEvent

/**
 * Forwards root layout changes to the fragment's own handler.
 */
internal class BudgetRootLayoutChangeListener(
    private val fragment: BudgetFragment
) {

    suspend fun handleRootViewBottomChange(event: ViewLayoutChangeEvent) {
        fragment.handleLayoutChange(event)
    }
}
