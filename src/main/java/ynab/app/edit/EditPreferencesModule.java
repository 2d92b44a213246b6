package ynab.app.edit;

import android.content.Context;
import android.content.SharedPreferences;
import inject.ProvisionChecks;
import inject.ProvisionFactory;

public final class EditPreferencesModule implements ProvisionFactory {
  /**
   * Each call asks EditPreferences.INSTANCE for the preferences tied to this context.
   */
  public static SharedPreferences providePreferences(Context context) {
    return ProvisionChecks.checkNotNull(EditPreferences.INSTANCE.getEditPrefs(context));
  }
}
