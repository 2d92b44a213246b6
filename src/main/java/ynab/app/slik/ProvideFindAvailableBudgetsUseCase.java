/*
 * Supplies a FindAvailableBudgetsUseCase that SlikModule builds from a UserRepository and a
 * BudgetRepository.
 */
package ynab.app.slik;

import dagger.internal.Preconditions;
import inject.ProvisionFactory;
import app.budget.BudgetRepository;
import app.budget.UserRepository;

import ynab.slik.domain.FindAvailableBudgetsUseCase;

public final class ProvideFindAvailableBudgetsUseCase implements ProvisionFactory {
   public static FindAvailableBudgetsUseCase provideFindAvailableBudgetsUseCase(SlikModule module, UserRepository userRepository, BudgetRepository budgetRepository) {
      // The UserRepository goes first and the BudgetRepository second, and a null use case throws
      // NullPointerException.
      return Preconditions.checkNotNullFromProvides(module.createFindAvailableBudgetsUseCase(userRepository, budgetRepository));
   }
}
