package ynab.app.slik;

import app.budget.SpendingRepository;
import database.Database;

public final class ProvideBudgetSettingsRepository implements O5.d_2 {
   /**
    * Returns a SpendingRepository built from the database alone, with no script bridge.
    */
   public static SpendingRepository provideBudgetSettingsRepository(SlikModule module, Database database) {
      return O5.c_2.c(module.createSpendingRepository(database));
   }
}
