/*
 * Supplies a MoneyMover that SlikModule builds from the Database and the JsBridge.
 */
package ynab.app.slik;

import dagger.internal.Preconditions;
import inject.ProvisionFactory;
import app.budget.MoneyMover;
import database.Database;
import js.JsBridge;

public final class ProvideMoneyMoveRepository implements ProvisionFactory {
   public static MoneyMover provideMoneyMoveRepository(SlikModule module, Database database, JsBridge jsBridge) {
      // A null from createMoneyMoveRepository throws NullPointerException instead of entering the
      // graph.
      return Preconditions.checkNotNullFromProvides(module.createMoneyMoveRepository(database, jsBridge));
   }
}
