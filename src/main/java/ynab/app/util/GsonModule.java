package ynab.app.util;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonModule implements Factory {
  /**
   * Throws NullPointerException if AppServices returns a null Gson.
   */
  public static Gson provideGson() {
    return Preconditions.checkNotNullFromProvides(AppServices.INSTANCE.provideGson());
  }
}
