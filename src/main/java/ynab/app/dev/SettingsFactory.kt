/*
 * Wraps the given SharedPreferences in a FeatureFlagPrefsStore, returned as FeatureFlagStore under
 * a fixed JVM name.
 */
package ynab.app.dev

import android.content.SharedPreferences
import app.userstore.FeatureFlagPrefsStore
import app.userstore.FeatureFlagStore

class SettingsFactory {
    @JvmName("createSettingsStore")
    internal fun createSettingsStore(prefs: SharedPreferences): FeatureFlagStore {
        return FeatureFlagPrefsStore(prefs = prefs)
    }
}
