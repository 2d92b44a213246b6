/*
 * Supplies a BudgetRepository that SlikModule builds from both the Database and the JsBridge.
 */
package ynab.app.slik;

import dagger.internal.Preconditions;
import inject.ProvisionFactory;
import app.budget.BudgetRepository;
import database.Database;
import js.JsBridge;

public final class ProvideBudgetRepository implements ProvisionFactory {
   public static BudgetRepository provideBudgetRepository(SlikModule module, Database database, JsBridge jsBridge) {
      // Both arguments go straight to the module, and a null result throws NullPointerException.
      return Preconditions.checkNotNullFromProvides(module.createBudgetRepository(database, jsBridge));
   }
}
