/*
 * Supplies SharedPreferences from EditPreferences.INSTANCE.getEditPrefs for the given context;
 * checkNotNullFromProvides turns a null result into a failure.
 */
package ynab.app.edit;

import android.content.Context;
import android.content.SharedPreferences;
import dagger.internal.Preconditions;
import inject.ProvisionFactory;

public final class EditPreferencesModule implements ProvisionFactory {
  public static SharedPreferences providePreferences(Context context) {
    return Preconditions.checkNotNullFromProvides(EditPreferences.INSTANCE.getEditPrefs(context));
  }
}
