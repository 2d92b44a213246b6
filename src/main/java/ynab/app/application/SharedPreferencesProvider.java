package ynab.app.application;

import O5.c_2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static factory; holds no state, so each call asks SystemServices again.
 */
public final class SharedPreferencesProvider implements O5.d_2 {

    public static SharedPreferences provideSharedPreferences(Context context) {
        return c_2.c(SystemServices.INSTANCE.provideSharedPreferences(context));
    }
}
