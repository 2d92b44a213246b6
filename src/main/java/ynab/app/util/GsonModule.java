/*
 * Hands out the Gson instance held by AppServices, and throws if that instance is null.
 */
package ynab.app.util;

import com.google.gson.Gson;

import dagger.internal.Preconditions;
import inject.ProvisionFactory;

public final class GsonModule implements ProvisionFactory {
  public static Gson provideGson() {
    return Preconditions.checkNotNullFromProvides(AppServices.INSTANCE.getGson());
  }
}
