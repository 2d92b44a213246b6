/*
 * Supplies a GetBudgetMonthRangeUseCase that SlikModule builds from a BudgetDataSource and a
 * BudgetRepository2; CategorySectionsFactory takes this use case type as one of its inputs.
 */
package ynab.app.slik;

import dagger.internal.Preconditions;
import inject.ProvisionFactory;
import app.budget.BudgetDataSource;
import app.budget.BudgetRepository2;

import ynab.slik.domain.GetBudgetMonthRangeUseCase;

public final class ProvideGetBudgetMonthRangeUseCase implements ProvisionFactory {
   public static GetBudgetMonthRangeUseCase provideGetBudgetMonthRangeUseCase(SlikModule module, BudgetDataSource categoryRepository, BudgetRepository2 transactionRepository) {
      // The BudgetDataSource goes first and the BudgetRepository2 second, and null from the module
      // throws NullPointerException.
      return Preconditions.checkNotNullFromProvides(module.createGetBudgetMonthRangeUseCase(categoryRepository, transactionRepository));
   }
}
