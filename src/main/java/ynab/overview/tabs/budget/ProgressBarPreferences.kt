package ynab.overview.tabs.budget

import android.content.SharedPreferences
import androidx.core.content.edit

class ProgressBarPreferences(private val prefs: SharedPreferences) : ProgressBarSettings {
    companion object {
        private const val PROGRESS_BARS_ENABLED_KEY = "ProgressBarsEnabled"
    }

    /**
     * Progress bars stay off until setEnabled(true) has been saved.
     */
    override fun isEnabled(): Boolean = prefs.getBoolean(PROGRESS_BARS_ENABLED_KEY, false)

    override fun setEnabled(value: Boolean) = prefs.edit {
            putBoolean(PROGRESS_BARS_ENABLED_KEY, value)
        }
}
