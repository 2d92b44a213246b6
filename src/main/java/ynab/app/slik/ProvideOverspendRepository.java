package ynab.app.slik;

import app.budget.BudgetRepository2;
import database.Database;

public final class ProvideOverspendRepository implements O5.d_2 {
   /**
    * BudgetRepository2 comes from createTransactionRepository and needs only the database.
    */
   public static BudgetRepository2 provideOverspendRepository(SlikModule module, Database database) {
      return O5.c_2.c(module.createTransactionRepository(database));
   }
}
