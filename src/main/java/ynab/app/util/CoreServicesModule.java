package ynab.app.util;

import app.core.Defaults;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreServicesModule implements Factory {
  /**
   * Throws NullPointerException if AppServices returns null Defaults.
   */
  public static Defaults provideCoreService() {
    return Preconditions.checkNotNullFromProvides(AppServices.INSTANCE.provideCoreService());
  }
}
