package ynab.app.slik;

import app.budget.BudgetDataSource;

import ynab.slik.domain.moneymove.usecases.GetOverspentCategoriesUseCase;

public final class ProvideGetOverspentCategoriesUseCase implements O5.d_2 {
   /**
    * The overspent-category lookup reads only from the BudgetDataSource passed in here.
    */
   public static GetOverspentCategoriesUseCase provideGetOverspentCategoriesUseCase(SlikModule module, BudgetDataSource categoryRepository) {
      return O5.c_2.c(module.createGetOverspentCategoriesUseCase(categoryRepository));
   }
}
