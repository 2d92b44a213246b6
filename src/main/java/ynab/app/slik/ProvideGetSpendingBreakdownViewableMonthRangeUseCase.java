package ynab.app.slik;

import app.budget.BudgetDataSource;
import app.budget.BudgetRepository2;

import ynab.slik.domain.GetSpendingBreakdownViewableMonthRangeUseCase;

public final class ProvideGetSpendingBreakdownViewableMonthRangeUseCase implements O5.d_2 {
   /**
    * Takes the same two dependency types as the month range use case, in the same order:
    * BudgetDataSource, then BudgetRepository2.
    */
   public static GetSpendingBreakdownViewableMonthRangeUseCase provideGetSpendingBreakdownViewableMonthRangeUseCase(SlikModule module, BudgetDataSource spendingRepository, BudgetRepository2 transactionRepository) {
      return O5.c_2.c(module.createGetSpendingBreakdownViewableMonthRangeUseCase(spendingRepository, transactionRepository));
   }
}
