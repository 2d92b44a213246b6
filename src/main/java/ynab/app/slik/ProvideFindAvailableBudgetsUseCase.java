package ynab.app.slik;

import app.budget.BudgetRepository;
import app.budget.UserRepository;

import ynab.slik.domain.FindAvailableBudgetsUseCase;

public final class ProvideFindAvailableBudgetsUseCase implements O5.d_2 {
   /**
    * Combines the user and budget repositories; the user repository is passed first, as the module
    * method expects.
    */
   public static FindAvailableBudgetsUseCase provideFindAvailableBudgetsUseCase(SlikModule module, UserRepository userRepository, BudgetRepository budgetRepository) {
      return O5.c_2.c(module.createFindAvailableBudgetsUseCase(userRepository, budgetRepository));
   }
}
