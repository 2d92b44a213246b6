package ynab.app.slik;

import app.budget.UserRepository;
import database.Database;

public final class ProvideBudgetAvailabilityRepository implements O5.d_2 {
   /**
    * The UserRepository is built from the database alone, with no script bridge.
    */
   public static UserRepository provideBudgetAvailabilityRepository(SlikModule module, Database database) {
      return O5.c_2.c(module.createUserRepository(database));
   }
}
