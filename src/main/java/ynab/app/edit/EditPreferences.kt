/*
 * Returns the SharedPreferences file named editPrefs, opened in private mode.
 */
package ynab.app.edit

import android.content.Context
import android.content.SharedPreferences

object EditPreferences {

    fun getEditPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences("editPrefs", Context.MODE_PRIVATE)
    }
}
