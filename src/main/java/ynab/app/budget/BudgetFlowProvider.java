/*
 * Provision factory that asks BudgetModule.provideContextFlow for a Flow of currency formatters
 * built from the budget context, and rejects a null flow.
 */
package ynab.app.budget;

import dagger.internal.Preconditions;
import inject.ProvisionFactory;

public final class BudgetFlowProvider implements ProvisionFactory {

    public static kotlinx.coroutines.flow.Flow<app.currency.CurrencyFormatter> provideBudgetFlow(ynab.app.budget.BudgetModule module, ynab.app.budget.BudgetContext budgetContext) {
        return Preconditions.checkNotNullFromProvides(module.provideContextFlow(budgetContext));
    }
}
