package ynab.app.slik;

import database.Database;

public final class ProvideApiClient implements O5.d_2 {
   /**
    * Builds the Database from the o2.c_2 query driver through createSlikDatabase.
    */
   public static Database provideApiClient(SlikModule module, o2.c_2 queryDriver) {
      return O5.c_2.c(module.createSlikDatabase(queryDriver));
   }
}
