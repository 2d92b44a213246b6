package ynab.app.slik;

import app.budget.BudgetRepository;

import ynab.slik.domain.savebudgetsettings.SaveBudgetSettingsUseCase;

public final class ProvideSaveBudgetSettingsUseCase implements O5.d_2 {
   /**
    * Budget settings are saved through BudgetRepository, not through the SpendingRepository type.
    */
   public static SaveBudgetSettingsUseCase provideSaveBudgetSettingsUseCase(SlikModule module, BudgetRepository budgetRepository) {
      return O5.c_2.c(module.createSaveBudgetSettingsUseCase(budgetRepository));
   }
}
