package ynab.app.util;

import inject.ProvisionFactory;
import kotlinx.serialization.json.Json;
import dagger.internal.Preconditions;

public final class CoreServicesModule implements ProvisionFactory {
  /**
   * Throws NullPointerException if AppServices returns null Json defaults.
   */
  public static Json provideCoreService() {
    return Preconditions.checkNotNullFromProvides(AppServices.INSTANCE.getDefaultValue());
  }
}
