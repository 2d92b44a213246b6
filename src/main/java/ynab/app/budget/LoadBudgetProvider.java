package ynab.app.budget;

import ynab.app.budgetpicker.LoadBudgetUseCase;

/**
 * Exposes the budgetpicker LoadBudgetUseCase under the budgetloading LoadBudgetUseCase2 type.
 */
public final class LoadBudgetProvider implements O5.d_2 {

    public static budgetloading.LoadBudgetUseCase2 provideLoadBudget(ynab.app.budget.BudgetModule module, LoadBudgetUseCase impl) {
        return O5.c_2.c(module.provideLoadBudget(impl));
    }
}
