package ynab.app.slik;

import app.budget.BudgetDataSource;

import ynab.slik.domain.FetchSpendingBreakdownCategoriesUseCase;

public final class ProvideFetchSpendingBreakdownCategoriesUseCase implements O5.d_2 {
   /**
    * The categories use case is built on the BudgetDataSource passed in here and nothing else.
    */
   public static FetchSpendingBreakdownCategoriesUseCase provideFetchSpendingBreakdownCategoriesUseCase(SlikModule module, BudgetDataSource categoryRepository) {
      return O5.c_2.c(module.createFetchSpendingBreakdownCategoriesUseCase(categoryRepository));
   }
}
