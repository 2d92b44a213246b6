/*
 * Supplies a BudgetDataSource that SlikModule.createCategoryRepository builds from the Database
 * and the JsBridge.
 */
package ynab.app.slik;

import dagger.internal.Preconditions;
import inject.ProvisionFactory;
import app.budget.BudgetDataSource;
import database.Database;
import js.JsBridge;

public final class ProvideSpendingRepository implements ProvisionFactory {
   public static BudgetDataSource provideSpendingRepository(SlikModule module, Database database, JsBridge jsBridge) {
      // If the module returns null, this throws NullPointerException.
      return Preconditions.checkNotNullFromProvides(module.createCategoryRepository(database, jsBridge));
   }
}
