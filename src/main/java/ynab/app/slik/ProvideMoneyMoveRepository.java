package ynab.app.slik;

import app.budget.MoneyMover;
import database.Database;
import jsbridge.JsBridge;

public final class ProvideMoneyMoveRepository implements O5.d_2 {
   /**
    * Money-move writes need both the database and the script bridge, like the budget repository.
    */
   public static MoneyMover provideMoneyMoveRepository(SlikModule module, Database database, JsBridge jsBridge) {
      return O5.c_2.c(module.createMoneyMoveRepository(database, jsBridge));
   }
}
