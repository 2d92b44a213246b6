/*
 * Supplies a FetchSpendingBreakdownCategoriesUseCase that SlikModule builds over a single
 * BudgetDataSource, received under the parameter name categoryRepository.
 */
package ynab.app.slik;

import dagger.internal.Preconditions;
import inject.ProvisionFactory;
import app.budget.BudgetDataSource;

import ynab.slik.domain.FetchSpendingBreakdownCategoriesUseCase;

public final class ProvideFetchSpendingBreakdownCategoriesUseCase implements ProvisionFactory {
   public static FetchSpendingBreakdownCategoriesUseCase provideFetchSpendingBreakdownCategoriesUseCase(SlikModule module, BudgetDataSource categoryRepository) {
      // The module's result is null-checked, and a null throws NullPointerException.
      return Preconditions.checkNotNullFromProvides(module.createFetchSpendingBreakdownCategoriesUseCase(categoryRepository));
   }
}
