/*
 * Persists the chosen AppTheme in private shared preferences as its integer storage id, reads it
 * back through AppTheme.fromStorageId, and removes the key to clear it.
 */
package ynab.app.theme

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import storage.AppThemeStore

class AppThemePreferences(context: Context) : AppThemeStore {
    companion object

    private val prefs: SharedPreferences = context.getSharedPreferences("appThemePrefs", Context.MODE_PRIVATE)

    override fun saveTheme(theme: AppTheme) {
        prefs.edit { putInt("appTheme", theme.storageId) }
    }

    override fun loadTheme(): AppTheme? {
        // Int.MIN_VALUE marks a missing key, and a stored id that matches no theme also returns
        // null.
        val storedId = prefs.getInt("appTheme", Int.MIN_VALUE)
        if (storedId == Int.MIN_VALUE) {
            return null
        }
        return AppTheme.fromStorageId(storedId)
    }

    override fun clearTheme() {
        prefs.edit { remove("appTheme") }
    }
}
