package ynab.app.application;

import O5.c_2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static factory; holds no state, so each call asks SystemServices again.
 */
public final class WidgetPreferencesProvider implements O5.d_2 {

    public static SharedPreferences provideWidgetPreferences(Context context) {
        return c_2.c(SystemServices.INSTANCE.provideWidgetPreferences(context));
    }
}
