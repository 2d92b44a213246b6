/*
 * Provision factory that returns a zero-argument function from BudgetModule. The function yields a
 * currency formatter for the budget context, and a null function is rejected.
 */
package ynab.app.budget;

import dagger.internal.Preconditions;
import inject.ProvisionFactory;

public final class BudgetResultProvider implements ProvisionFactory {

    public static kotlin.jvm.functions.Function0<app.currency.CurrencyFormatter> provideBudgetResult(ynab.app.budget.BudgetModule module, ynab.app.budget.BudgetContext budgetContext) {
        return Preconditions.checkNotNullFromProvides(module.provideBudgetContextProvider(budgetContext));
    }
}
