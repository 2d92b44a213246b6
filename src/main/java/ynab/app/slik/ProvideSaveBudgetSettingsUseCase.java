/*
 * Supplies a SaveBudgetSettingsUseCase that SlikModule builds over a BudgetRepository, the same
 * input type FindDefaultBudgetUseCase is built on.
 */
package ynab.app.slik;

import dagger.internal.Preconditions;
import inject.ProvisionFactory;
import app.budget.BudgetRepository;

import ynab.slik.domain.savebudgetsettings.SaveBudgetSettingsUseCase;

public final class ProvideSaveBudgetSettingsUseCase implements ProvisionFactory {
   public static SaveBudgetSettingsUseCase provideSaveBudgetSettingsUseCase(SlikModule module, BudgetRepository budgetRepository) {
      // If the module returns null, this throws NullPointerException.
      return Preconditions.checkNotNullFromProvides(module.createSaveBudgetSettingsUseCase(budgetRepository));
   }
}
