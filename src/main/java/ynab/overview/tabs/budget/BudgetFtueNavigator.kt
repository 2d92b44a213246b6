/*
 * Maps an onboarding step and the budget tab's mode (default or edit) to a BudgetMenuProvider that
 * restricts or fully opens the tab, or to null when nothing applies. Steps are handled in pairs,
 * and each pair either ignores the mode or picks a restricted or full provider per mode. The when
 * has no else branch, so adding a new FTUEStep value requires a branch here before the code
 * compiles.
 */
package ynab.overview.tabs.budget

import ynab.app.StringIds2
import ynab.app.ViewIds
import ynab.sharedlibrary.v8.FTUEStep

class BudgetFtueNavigator {
    // Returns the budget tab state for the given onboarding step and tab mode; null when the step imposes none.
    fun destinationFor(ftueStep: FTUEStep, tabMode: BudgetTabMode, isFocusedViewActive: Boolean): BudgetMenuProvider? =
        when (ftueStep) {
            FTUEStep.NotStarted,
            FTUEStep.Intro,
            FTUEStep.Outro,
            -> null

            FTUEStep.AddAccounts,
            FTUEStep.Assign,
            -> when (tabMode) {
                // Both add-accounts and assign steps lock the default view. Edit mode instead gets
                // a restricted menu whose message string is keyed to the assign step.
                BudgetTabMode.DEFAULT -> DefaultModeRestricted()
                BudgetTabMode.EDIT -> EditModeRestrictedMenu(StringIds2.ftueEditRestrictedAssign)
            }

            // These are the only steps that read isFocusedViewActive; every other branch ignores
            // it.
            FTUEStep.NewBudgetAddAccounts,
            FTUEStep.Complete,
            -> destinationForTab(tabMode, isFocusedViewActive)

            FTUEStep.AddExpenses,
            FTUEStep.NewBudgetAddExpenses,
            -> when (tabMode) {
                // During the expense steps the default view is left unrestricted, while edit mode
                // is still limited.
                BudgetTabMode.DEFAULT -> null
                BudgetTabMode.EDIT -> EditModeRestrictedMenu(StringIds2.ftueEditRestrictedAddExpenses)
            }

            FTUEStep.CreateSavingsCategory,
            FTUEStep.SavingsCategoryCreated,
            -> when (tabMode) {
                BudgetTabMode.DEFAULT -> DefaultModeRestricted()
                // The savings-category steps restrict only the default view; edit mode gets no
                // provider.
                BudgetTabMode.EDIT -> null
            }

            FTUEStep.Confirmation,
            FTUEStep.Overdraft,
            -> when (tabMode) {
                // The default view stays restricted except for the single view id in this list.
                // Edit mode is fully open at these steps.
                BudgetTabMode.DEFAULT -> DefaultModeRestricted(listOf(ViewIds.ftueConfirmationAllowedView))
                BudgetTabMode.EDIT -> EditModeFullMenu
            }
        }

    /**
     * Also yields the unrestricted result for completed onboarding, so full access in either mode
     * goes through this helper.
     */
    private fun destinationForTab(tabMode: BudgetTabMode, isFocusedViewActive: Boolean): BudgetMenuProvider =
        when (tabMode) {
            BudgetTabMode.DEFAULT -> DefaultModeFull(isFocusedViewActive)
            BudgetTabMode.EDIT -> EditModeFullMenu
        }
}
