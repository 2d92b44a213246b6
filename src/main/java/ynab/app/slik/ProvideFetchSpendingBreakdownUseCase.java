/*
 * Supplies a FetchSpendingBreakdownUseCase that SlikModule builds from a SpendingRepository and a
 * BudgetDataSource.
 */
package ynab.app.slik;

import dagger.internal.Preconditions;
import inject.ProvisionFactory;
import app.budget.BudgetDataSource;
import app.budget.SpendingRepository;

import ynab.slik.domain.FetchSpendingBreakdownUseCase;

public final class ProvideFetchSpendingBreakdownUseCase implements ProvisionFactory {
   public static FetchSpendingBreakdownUseCase provideFetchSpendingBreakdownUseCase(SlikModule module, SpendingRepository budgetSettingsRepository, BudgetDataSource spendingRepository) {
      // The SpendingRepository is passed first and the BudgetDataSource second, and a null result
      // throws NullPointerException.
      return Preconditions.checkNotNullFromProvides(module.createFetchSpendingBreakdownUseCase(budgetSettingsRepository, spendingRepository));
   }
}
