/*
 * Persists one progress-bar on/off flag in SharedPreferences, reading false until it is first set.
 */
package ynab.overview.tabs.budget

import android.content.SharedPreferences
import androidx.core.content.edit

class ProgressBarPreferences(private val prefs: SharedPreferences) : BudgetToggleStorage {
    companion object {
        private const val PROGRESS_BARS_ENABLED_KEY = "ProgressBarsEnabled"
    }

    override var isEnabled: Boolean
        get() = prefs.getBoolean(PROGRESS_BARS_ENABLED_KEY, false)
        set(value) = prefs.edit {
            putBoolean(PROGRESS_BARS_ENABLED_KEY, value)
        }
}
