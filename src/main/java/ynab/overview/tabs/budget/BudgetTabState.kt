package ynab.overview.tabs.budget

import java.time.YearMonth
import ynab.app.budget.ActiveBudget
import ynab.sharedlibrary.v8.BudgetManager
import ynab.sharedlibrary.v8.FTUEStep
import ynab.sharedlibrary.v8.MobileBudgetViewManager

sealed class BudgetTabState {
    /**
     * Being declared in the body, tabMode is left out of equals, hashCode and toString. It is
     * recomputed on copy().
     */
    data class Loaded(
        val preferredMode: BudgetTabMode,

        /**
         * The specific month for which this budget data applies.
         */
        val budgetMonth: YearMonth,

        val selection: Selection,

        val budgetManager: BudgetManager,

        val viewManager: MobileBudgetViewManager,

        val ftueStep: FTUEStep,

        val budget: ActiveBudget
    ) : BudgetTabState() {
        /**
         * The indicated [BudgetTabMode] is used, except during the AddExpenses and
         * NewBudgetAddExpenses FTUE steps, which always use Edit mode.
         */
        val tabMode: BudgetTabMode = when (ftueStep) {
            // The when names every FTUEStep without an else, so a new step will not compile until
            // it picks a mode.
            FTUEStep.NotStarted,
            FTUEStep.Intro,
            FTUEStep.AddAccounts,
            FTUEStep.Assign,
            FTUEStep.CreateSavingsCategory,
            FTUEStep.SavingsCategoryCreated,
            FTUEStep.Confirmation,
            FTUEStep.Overdraft,
            FTUEStep.Outro,
            FTUEStep.Complete,
            FTUEStep.NewBudgetAddAccounts -> preferredMode
            FTUEStep.AddExpenses,
            FTUEStep.NewBudgetAddExpenses -> BudgetTabMode.EDIT
        }
    }

    data object Loading : BudgetTabState()
}
