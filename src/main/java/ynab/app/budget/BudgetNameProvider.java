package ynab.app.budget;

/**
 * The result comes from the module's provideBudgetId for this budget context.
 */
public final class BudgetNameProvider implements O5.d_2 {

    public static String provideBudgetName(ynab.app.budget.BudgetModule module, ynab.app.budget.BudgetContext budgetContext) {
        return O5.c_2.c(module.provideBudgetId(budgetContext));
    }
}
