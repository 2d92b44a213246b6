/*
 * Forwards root view layout changes to the fragment's suspending handler, so callers must run it
 * in a coroutine.
 */
package ynab.overview.tabs.budget

import reactivecircus.flowbinding.android.view.LayoutChangeEvent

internal class BudgetRootLayoutChangeListener(
    private val fragment: BudgetFragment
) {

    suspend fun handleRootViewBottomChange(event: LayoutChangeEvent) {
        fragment.handleLayoutChange(event)
    }
}
