package ynab.app.budget;

/**
 * Uses the module's provideBudgetContextProvider; this class caches nothing.
 */
public final class BudgetResultProvider implements O5.d_2 {

    public static w6.a_2<app.currency.CurrencyFormatter> provideBudgetResult(ynab.app.budget.BudgetModule module, ynab.app.budget.BudgetContext budgetContext) {
        return O5.c_2.c(module.provideBudgetContextProvider(budgetContext));
    }
}
