package ynab.app.slik;

import dagger.internal.Preconditions;
import inject.ProvisionFactory;

import java.time.Clock;

public final class ProvideClockService implements ProvisionFactory {
   /**
    * Adapts the platform java.time.Clock into a kotlinx.datetime.Clock through the module.
    */
   public static kotlinx.datetime.Clock provideClockService(SlikModule module, Clock clock) {
      return Preconditions.checkNotNullFromProvides(module.provideTimeSource(clock));
   }
}
