/*
 * Builds the FeatureFlagStore by passing SharedPreferences to SettingsFactory.createSettingsStore.
 * checkNotNullFromProvides fails on a null result instead of returning it.
 */
package ynab.app.dev;

import app.userstore.FeatureFlagStore;

import android.content.SharedPreferences;
import dagger.internal.Preconditions;

public final class DevFeaturePreferencesModule {
  public static FeatureFlagStore providePreferences(SettingsFactory settingsFactory,
      SharedPreferences preferences) {
    return Preconditions.checkNotNullFromProvides(settingsFactory.createSettingsStore(preferences));
  }
}
