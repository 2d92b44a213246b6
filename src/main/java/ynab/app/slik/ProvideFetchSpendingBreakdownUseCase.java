package ynab.app.slik;

import inject.ProvisionChecks;
import inject.ProvisionFactory;
import app.budget.BudgetDataSource;
import app.budget.SpendingRepository;

import ynab.slik.domain.FetchSpendingBreakdownUseCase;

public final class ProvideFetchSpendingBreakdownUseCase implements ProvisionFactory {
   /**
    * Order matters: the SpendingRepository goes first and the BudgetDataSource second, as
    * createFetchSpendingBreakdownUseCase takes them.
    */
   public static FetchSpendingBreakdownUseCase provideFetchSpendingBreakdownUseCase(SlikModule module, SpendingRepository budgetSettingsRepository, BudgetDataSource spendingRepository) {
      return ProvisionChecks.checkNotNull(module.createFetchSpendingBreakdownUseCase(budgetSettingsRepository, spendingRepository));
   }
}
