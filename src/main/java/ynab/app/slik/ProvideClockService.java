package ynab.app.slik;

import clock.Clock2;

import java.time.Clock;

public final class ProvideClockService implements O5.d_2 {
   /**
    * Adapts the platform java.time.Clock into the app's Clock2 through the module.
    */
   public static Clock2 provideClockService(SlikModule module, Clock clock) {
      return O5.c_2.c(module.provideTimeSource(clock));
   }
}
