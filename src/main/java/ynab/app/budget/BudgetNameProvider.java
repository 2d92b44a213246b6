/*
 * Provision factory that returns the string from BudgetModule.provideBudgetId for a budget
 * context; a null string throws instead of being injected.
 */
package ynab.app.budget;

import dagger.internal.Preconditions;
import inject.ProvisionFactory;

public final class BudgetNameProvider implements ProvisionFactory {

    public static String provideBudgetName(ynab.app.budget.BudgetModule module, ynab.app.budget.BudgetContext budgetContext) {
        return Preconditions.checkNotNullFromProvides(module.provideBudgetId(budgetContext));
    }
}
