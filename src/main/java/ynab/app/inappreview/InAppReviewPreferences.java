package ynab.app.inappreview;

import android.content.Context;
import android.content.SharedPreferences;

public final class InAppReviewPreferences implements O5.d_2 {
    /**
     * Each call asks ReviewPreferencesProvider again. This method keeps no instance.
     */
    public static SharedPreferences providePreferences(Context c) {
        return O5.c_2.c(ReviewPreferencesProvider.INSTANCE.getPreferences(c));
    }
}
