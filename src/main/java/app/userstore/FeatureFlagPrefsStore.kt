/*
 * Stores enabled flag names as one string set in SharedPreferences under a single key.
 * getStoredFlags reports only names that match a known user or pre-registration flag, while
 * getSavedFlags returns the raw set.
 */
package app.userstore

import android.content.SharedPreferences
import androidx.core.content.edit
import ynab.userstore.FeatureFlag
import ynab.userstore.PreRegistrationFlag
import ynab.userstore.UserFeatureFlag

/** Processes feature flags and persists them to the given [SharedPreferences]. */
internal class FeatureFlagPrefsStore(
  private val userFeatureFlags: Set<String> =
    (UserFeatureFlag.entries.map { it.flagName }.toSet()),
  private val preRegistrationFlags: Set<String> =
    PreRegistrationFlag.entries.map { it.flagName }.toSet(),
  private val prefs: SharedPreferences,
) : FeatureFlagStore {
  private val allFlags = userFeatureFlags + preRegistrationFlags

  // A missing key reads as an empty set, so the flag counts as not stored.
  private fun isFlagStored(flagName: String): Boolean = flagName in
    prefs.getStringSet(FEATURE_FLAGS_KEY, emptySet())!!

  override fun getStoredFlags(): Set<String> = allFlags.filter { isFlagStored(it) }.toSet()

  override fun removePreRegistrationFlags() {
    // Example: stored user flag A and pre-registration flag P leave only P saved.
    getStoredFlags()
      .filter { it in preRegistrationFlags }
      .toMutableSet()
      .also(::replaceFlags)
  }

  override fun saveFlags(flags: Set<String>) {
    prefs.edit { putStringSet(FEATURE_FLAGS_KEY, flags) }
  }

  override fun isEnabled(featureFlag: FeatureFlag): Boolean = isFlagStored(featureFlag.flagName)

  // Tells a never-saved set (null) apart from a saved empty one.
  override fun hasStoredFlags(): Boolean = prefs.getStringSet(FEATURE_FLAGS_KEY, null) != null

  // toSet returns a copy, leaving the set held by SharedPreferences untouched.
  override fun getSavedFlags(): Set<String> =
    prefs.getStringSet(FEATURE_FLAGS_KEY, null)?.toSet() ?: emptySet()

  override fun replaceFlags(flags: Set<String>) {
    prefs.edit { putStringSet(FEATURE_FLAGS_KEY, flags) }
  }

  companion object {
    private const val FEATURE_FLAGS_KEY: String = "featureFlags"
  }
}
