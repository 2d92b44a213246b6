package ynab.app.slik;

import app.budget.BudgetRepository;

import ynab.slik.domain.FindDefaultBudgetUseCase;

public final class ProvideFindDefaultBudgetUseCase implements O5.d_2 {
   /**
    * The default-budget lookup is built on the single budget repository passed in.
    */
   public static FindDefaultBudgetUseCase provideFindDefaultBudgetUseCase(SlikModule module, BudgetRepository budgetRepository) {
      return O5.c_2.c(module.createFindDefaultBudgetUseCase(budgetRepository));
   }
}
