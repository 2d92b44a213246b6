package ynab.app.slik;

import app.budget.BudgetDataSource;
import app.budget.SpendingRepository;

import ynab.slik.domain.FetchSpendingBreakdownUseCase;

public final class ProvideFetchSpendingBreakdownUseCase implements O5.d_2 {
   /**
    * Order matters: the SpendingRepository goes first and the BudgetDataSource second, as
    * createFetchSpendingBreakdownUseCase takes them.
    */
   public static FetchSpendingBreakdownUseCase provideFetchSpendingBreakdownUseCase(SlikModule module, SpendingRepository budgetSettingsRepository, BudgetDataSource spendingRepository) {
      return O5.c_2.c(module.createFetchSpendingBreakdownUseCase(budgetSettingsRepository, spendingRepository));
   }
}
