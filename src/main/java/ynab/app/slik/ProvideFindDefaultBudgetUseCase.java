/*
 * Supplies a FindDefaultBudgetUseCase that SlikModule builds over the BudgetRepository.
 */
package ynab.app.slik;

import dagger.internal.Preconditions;
import inject.ProvisionFactory;
import app.budget.BudgetRepository;

import ynab.slik.domain.FindDefaultBudgetUseCase;

public final class ProvideFindDefaultBudgetUseCase implements ProvisionFactory {
   public static FindDefaultBudgetUseCase provideFindDefaultBudgetUseCase(SlikModule module, BudgetRepository budgetRepository) {
      // A null return from createFindDefaultBudgetUseCase throws NullPointerException.
      return Preconditions.checkNotNullFromProvides(module.createFindDefaultBudgetUseCase(budgetRepository));
   }
}
