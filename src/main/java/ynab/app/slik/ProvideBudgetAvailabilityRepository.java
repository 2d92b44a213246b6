/*
 * Supplies a UserRepository that SlikModule builds from the shared Database.
 */
package ynab.app.slik;

import dagger.internal.Preconditions;
import inject.ProvisionFactory;
import app.budget.UserRepository;
import database.Database;

public final class ProvideBudgetAvailabilityRepository implements ProvisionFactory {
   public static UserRepository provideBudgetAvailabilityRepository(SlikModule module, Database database) {
      // A null from createUserRepository fails here with NullPointerException instead of reaching
      // consumers.
      return Preconditions.checkNotNullFromProvides(module.createUserRepository(database));
   }
}
