/*
 * Supplies a SpendingRepository created by SlikModule.createSpendingRepository from the Database.
 */
package ynab.app.slik;

import dagger.internal.Preconditions;
import inject.ProvisionFactory;
import app.budget.SpendingRepository;
import database.Database;

public final class ProvideBudgetSettingsRepository implements ProvisionFactory {
   public static SpendingRepository provideBudgetSettingsRepository(SlikModule module, Database database) {
      // If the module returns null, this throws NullPointerException.
      return Preconditions.checkNotNullFromProvides(module.createSpendingRepository(database));
   }
}
