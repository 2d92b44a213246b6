/*
 * Supplies a BudgetRepository2 that SlikModule.createTransactionRepository creates from the
 * Database.
 */
package ynab.app.slik;

import dagger.internal.Preconditions;
import inject.ProvisionFactory;
import app.budget.BudgetRepository2;
import database.Database;

public final class ProvideOverspendRepository implements ProvisionFactory {
   public static BudgetRepository2 provideOverspendRepository(SlikModule module, Database database) {
      // A null return throws NullPointerException.
      return Preconditions.checkNotNullFromProvides(module.createTransactionRepository(database));
   }
}
