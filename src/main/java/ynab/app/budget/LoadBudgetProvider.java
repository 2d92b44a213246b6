/*
 * Provision factory that hands LoadBudgetUseCase to BudgetModule.provideLoadBudget and returns the
 * result. A null return throws before it can reach any injection site.
 */
package ynab.app.budget;

import dagger.internal.Preconditions;
import inject.ProvisionFactory;
import ynab.app.budgetpicker.LoadBudgetUseCase;

/**
 * Exposes the budgetpicker LoadBudgetUseCase under the budgetloading BudgetLoader type.
 */
public final class LoadBudgetProvider implements ProvisionFactory {

    public static budgetloading.BudgetLoader provideLoadBudget(ynab.app.budget.BudgetModule module, LoadBudgetUseCase impl) {
        return Preconditions.checkNotNullFromProvides(module.provideLoadBudget(impl));
    }
}
