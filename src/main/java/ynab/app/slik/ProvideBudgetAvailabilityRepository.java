package ynab.app.slik;

import inject.ProvisionChecks;
import inject.ProvisionFactory;
import app.budget.UserRepository;
import database.Database;

public final class ProvideBudgetAvailabilityRepository implements ProvisionFactory {
   /**
    * The UserRepository is built from the database alone, with no script bridge.
    */
   public static UserRepository provideBudgetAvailabilityRepository(SlikModule module, Database database) {
      return ProvisionChecks.checkNotNull(module.createUserRepository(database));
   }
}
