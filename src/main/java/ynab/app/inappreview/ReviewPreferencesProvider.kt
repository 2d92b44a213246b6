/*
 * Opens the private SharedPreferences file that holds in-app review state, using the given
 * context.
 */
package ynab.app.inappreview

import android.content.Context
import android.content.SharedPreferences

object ReviewPreferencesProvider {
    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("inAppReviewPrefs", Context.MODE_PRIVATE)
}
