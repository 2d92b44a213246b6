/*
 * Persists the last review request's time and app version code in SharedPreferences, with each
 * setter making its own edit. Both getters return 0 when nothing has been stored yet.
 */
package ynab.app.inappreview

import android.content.SharedPreferences
import androidx.core.content.edit

class SharedPreferencesReviewRequestStore(
    private val prefs: SharedPreferences,
) : ReviewRequestStore {
    override fun setLastRequestTimeMs(timeMs: Long) {
        // Without commit = true, the edit block applies asynchronously: later reads see the new
        // value at once, but the disk write may finish later.
        prefs.edit {
            putLong("lastReviewRequestTimeMs", timeMs)
        }
    }

    override fun setLastRequestAppVersionCode(appVersionCode: Int) {
        prefs.edit {
            putInt("lastReviewRequestAppVersionCode", appVersionCode)
        }
    }

    override fun getLastRequestTimeMs(): Long =
        prefs.getLong("lastReviewRequestTimeMs", 0)

    override fun getLastRequestAppVersionCode(): Int =
        prefs.getInt("lastReviewRequestAppVersionCode", 0)

    companion object
}
