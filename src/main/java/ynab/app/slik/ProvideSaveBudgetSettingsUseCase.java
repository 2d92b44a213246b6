package ynab.app.slik;

import inject.ProvisionChecks;
import inject.ProvisionFactory;
import app.budget.BudgetRepository;

import ynab.slik.domain.savebudgetsettings.SaveBudgetSettingsUseCase;

public final class ProvideSaveBudgetSettingsUseCase implements ProvisionFactory {
   /**
    * Budget settings are saved through BudgetRepository, not through the SpendingRepository type.
    */
   public static SaveBudgetSettingsUseCase provideSaveBudgetSettingsUseCase(SlikModule module, BudgetRepository budgetRepository) {
      return ProvisionChecks.checkNotNull(module.createSaveBudgetSettingsUseCase(budgetRepository));
   }
}
