/*
 * Supplies the widget SharedPreferences for a context from SystemServices; a null lookup result
 * throws instead of being injected.
 */
package ynab.app.application;

import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

public final class WidgetPreferencesProvider {

    public static SharedPreferences provideWidgetPreferences(Context context) {
        return Preconditions.checkNotNullFromProvides(SystemServices.SystemServiceProvider.getWidgetPreferences(context));
    }
}
