package ynab.app.slik;

import inject.ProvisionChecks;
import inject.ProvisionFactory;
import app.budget.BudgetDataSource;
import app.budget.BudgetRepository2;

import ynab.slik.domain.GetSpendingBreakdownViewableMonthRangeUseCase;

public final class ProvideGetSpendingBreakdownViewableMonthRangeUseCase implements ProvisionFactory {
   /**
    * Takes the same two dependency types as the month range use case, in the same order:
    * BudgetDataSource, then BudgetRepository2.
    */
   public static GetSpendingBreakdownViewableMonthRangeUseCase provideGetSpendingBreakdownViewableMonthRangeUseCase(SlikModule module, BudgetDataSource spendingRepository, BudgetRepository2 transactionRepository) {
      return ProvisionChecks.checkNotNull(module.createGetSpendingBreakdownViewableMonthRangeUseCase(spendingRepository, transactionRepository));
   }
}
