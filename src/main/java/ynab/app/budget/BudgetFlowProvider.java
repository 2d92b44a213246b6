package ynab.app.budget;

/**
 * Flow of currency formatters for the budget context, built by the module.
 */
public final class BudgetFlowProvider implements O5.d_2 {

    public static kotlinx.coroutines.flow.d_2<app.currency.CurrencyFormatter> provideBudgetFlow(ynab.app.budget.BudgetModule module, ynab.app.budget.BudgetContext budgetContext) {
        return O5.c_2.c(module.provideContextFlow(budgetContext));
    }
}
