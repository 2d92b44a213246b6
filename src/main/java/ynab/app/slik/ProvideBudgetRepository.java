package ynab.app.slik;

import app.budget.BudgetRepository;
import database.Database;
import jsbridge.JsBridge;

public final class ProvideBudgetRepository implements O5.d_2 {
   /**
    * Builds the budget repository from the module, handing it the database and script bridge
    * unchanged.
    */
   public static BudgetRepository provideBudgetRepository(SlikModule module, Database database, JsBridge jsBridge) {
      return O5.c_2.c(module.createBudgetRepository(database, jsBridge));
   }
}
