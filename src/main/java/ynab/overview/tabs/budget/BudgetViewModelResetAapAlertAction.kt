/*
 * Resets the alert card through the assign-mode editor of the loaded budget manager.
 */
package ynab.overview.tabs.budget

import timber.log.Timber

internal class BudgetViewModelResetAapAlertAction(
    private val model: BudgetViewModel
) {
    suspend fun invoke() {
        // When the state isn't Loaded, the code logs a warning with an exception for its stack
        // trace and changes nothing.
        val modelTabState = model.tabState as? BudgetTabState.Loaded

        modelTabState ?: run {
            Timber.w(IllegalStateException("Budget tab state not Loaded. " +
                "Cannot reset AAP alert card."))
            return
        }

        val budgetManager = modelTabState.budgetManager

        val editor = budgetManager.getAssignModeEditor()
        editor.resetAlertCard()
    }
}
