package ynab.app.slik;

import app.budget.BudgetDataSource;
import app.budget.BudgetRepository2;

import ynab.slik.domain.GetBudgetMonthRangeUseCase;

public final class ProvideGetBudgetMonthRangeUseCase implements O5.d_2 {
   /**
    * Month range draws on both category data and BudgetRepository2, with the category source
    * passed first.
    */
   public static GetBudgetMonthRangeUseCase provideGetBudgetMonthRangeUseCase(SlikModule module, BudgetDataSource categoryRepository, BudgetRepository2 transactionRepository) {
      return O5.c_2.c(module.createGetBudgetMonthRangeUseCase(categoryRepository, transactionRepository));
   }
}
