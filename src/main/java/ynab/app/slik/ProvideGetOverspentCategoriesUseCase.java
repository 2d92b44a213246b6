/*
 * Supplies a GetOverspentCategoriesUseCase from the moneymove use cases package, built by
 * SlikModule over one BudgetDataSource.
 */
package ynab.app.slik;

import dagger.internal.Preconditions;
import inject.ProvisionFactory;
import app.budget.BudgetDataSource;

import ynab.slik.domain.moneymove.usecases.GetOverspentCategoriesUseCase;

public final class ProvideGetOverspentCategoriesUseCase implements ProvisionFactory {
   public static GetOverspentCategoriesUseCase provideGetOverspentCategoriesUseCase(SlikModule module, BudgetDataSource categoryRepository) {
      // If the module returns null, this throws NullPointerException.
      return Preconditions.checkNotNullFromProvides(module.createGetOverspentCategoriesUseCase(categoryRepository));
   }
}
