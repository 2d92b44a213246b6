package ynab.app.edit;

import android.content.Context;
import android.content.SharedPreferences;

public final class EditPreferencesModule implements O5.d_2 {
  /**
   * Each call asks EditPreferences.INSTANCE for the preferences tied to this context.
   */
  public static SharedPreferences providePreferences(Context context) {
    return O5.c_2.c(EditPreferences.INSTANCE.getEditPrefs(context));
  }
}
