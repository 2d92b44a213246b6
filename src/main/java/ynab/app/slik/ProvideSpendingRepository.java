package ynab.app.slik;

import app.budget.BudgetDataSource;
import database.Database;
import jsbridge.JsBridge;

public final class ProvideSpendingRepository implements O5.d_2 {
   /**
    * The value comes from createCategoryRepository; callers receive it typed as BudgetDataSource.
    */
   public static BudgetDataSource provideSpendingRepository(SlikModule module, Database database, JsBridge jsBridge) {
      return O5.c_2.c(module.createCategoryRepository(database, jsBridge));
   }
}
