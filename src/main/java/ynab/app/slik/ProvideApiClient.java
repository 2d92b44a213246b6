/*
 * Static provision method that hands SlikModule's Database to the dependency graph and refuses a
 * null result.
 */
package ynab.app.slik;

import app.sqldelight.async.QueryDriver;
import dagger.internal.Preconditions;
import inject.ProvisionFactory;
import database.Database;

public final class ProvideApiClient implements ProvisionFactory {
   /**
    * Builds the Database from the QueryDriver through createSlikDatabase.
    */
   public static Database provideApiClient(SlikModule module, QueryDriver queryDriver) {
      // checkNotNullFromProvides throws NullPointerException if the module returns null, so no
      // consumer ever receives a null Database.
      return Preconditions.checkNotNullFromProvides(module.createSlikDatabase(queryDriver));
   }
}
