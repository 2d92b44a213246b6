package ynab.app.budget;

import inject.ProvisionChecks;
import inject.ProvisionFactory;
import ynab.app.budgetpicker.LoadBudgetUseCase;

/**
 * Exposes the budgetpicker LoadBudgetUseCase under the budgetloading BudgetLoader type.
 */
public final class LoadBudgetProvider implements ProvisionFactory {

    public static budgetloading.BudgetLoader provideLoadBudget(ynab.app.budget.BudgetModule module, LoadBudgetUseCase impl) {
        return ProvisionChecks.checkNotNull(module.provideLoadBudget(impl));
    }
}
