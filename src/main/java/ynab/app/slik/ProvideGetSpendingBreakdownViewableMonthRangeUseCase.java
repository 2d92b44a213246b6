/*
 * Supplies a GetSpendingBreakdownViewableMonthRangeUseCase that SlikModule builds from the same
 * two input types the month-range provider takes, a BudgetDataSource and a BudgetRepository2.
 */
package ynab.app.slik;

import dagger.internal.Preconditions;
import inject.ProvisionFactory;
import app.budget.BudgetDataSource;
import app.budget.BudgetRepository2;

import ynab.slik.domain.GetSpendingBreakdownViewableMonthRangeUseCase;

public final class ProvideGetSpendingBreakdownViewableMonthRangeUseCase implements ProvisionFactory {
   public static GetSpendingBreakdownViewableMonthRangeUseCase provideGetSpendingBreakdownViewableMonthRangeUseCase(SlikModule module, BudgetDataSource spendingRepository, BudgetRepository2 transactionRepository) {
      // The BudgetDataSource goes first and the BudgetRepository2 second, and a null result throws
      // NullPointerException.
      return Preconditions.checkNotNullFromProvides(module.createGetSpendingBreakdownViewableMonthRangeUseCase(spendingRepository, transactionRepository));
   }
}
