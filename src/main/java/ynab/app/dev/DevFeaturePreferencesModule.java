package ynab.app.dev;

import app.userstore.FeatureFlagStore;

import android.content.SharedPreferences;

public final class DevFeaturePreferencesModule implements O5.d_2 {
  /**
   * Builds the flag store from the given preferences through the settings factory.
   */
  public static FeatureFlagStore providePreferences(SettingsFactory settingsFactory,
      SharedPreferences preferences) {
    return O5.c_2.c(settingsFactory.createSettingsStore(preferences));
  }
}
