/*
 * Supplies the review SharedPreferences from ReviewPreferencesProvider.INSTANCE.
 * checkNotNullFromProvides fails fast if that lookup returns null.
 */
package ynab.app.inappreview;

import android.content.Context;
import dagger.internal.Preconditions;
import android.content.SharedPreferences;

public final class InAppReviewPreferences {
    public static SharedPreferences providePreferences(Context c) {
        return Preconditions.checkNotNullFromProvides(ReviewPreferencesProvider.INSTANCE.getPreferences(c));
    }
}
