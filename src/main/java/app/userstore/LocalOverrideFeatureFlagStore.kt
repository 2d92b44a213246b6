/*
 * Wraps a FeatureFlagPrefsStore, passing all persistence calls through, and adds boolean overrides
 * saved in SharedPreferences under a per-kind prefix followed by the flag name. isEnabled prefers
 * an override when one exists and otherwise uses the wrapped store. removePreRegistrationFlags
 * clears only user-flag overrides, while clearAllLocalOverrides removes both kinds.
 */
package app.userstore

import android.content.SharedPreferences
import androidx.core.content.edit
import ynab.userstore.FeatureFlag
import ynab.userstore.PreRegistrationFlag
import ynab.userstore.UserFeatureFlag

/**
 * Decorates a [FeatureFlagPrefsStore], letting locally stored overrides take precedence over the
 * stored flag values.
 */
internal class LocalOverrideFeatureFlagStore : FeatureFlagStore {
  companion object {
    /**
     * Example: a user flag named foo is overridden under DevFeatureFlagLocalOverride_foo.
     */
    private const val USER_FEATURE_FLAG_LOCAL_OVERRIDE_KEY = "DevFeatureFlagLocalOverride_"
    private const val PREREGISTRATION_FLAG_LOCAL_OVERRIDE_KEY =
      "DevFeaturePreRegistrationFlagLocalOverride_"
  }

  private lateinit var flagStore: FeatureFlagPrefsStore

  private lateinit var prefs: SharedPreferences

  /**
   * Fills both lateinit fields, which every other method reads.
   */
  constructor(flagStore: FeatureFlagPrefsStore, prefs: SharedPreferences) {
    this.flagStore = flagStore
    this.prefs = prefs
  }

  private fun clearUserFeatureFlagOverrides() {
    // Keys are gathered from a snapshot of all entries and removed in one edit, applied when the
    // block ends.
    prefs.edit {
      prefs.all
        .map { it.key }
        .filter { isUserFeatureFlagOverrideKey(it) }
        .forEach { remove(it) }
    }
  }

  /** Indicates whether the given key is a local override key created with this store. */
  private fun isLocalOverrideKey(key: String): Boolean =
    key.startsWith(USER_FEATURE_FLAG_LOCAL_OVERRIDE_KEY) ||
      key.startsWith(PREREGISTRATION_FLAG_LOCAL_OVERRIDE_KEY)

  /** Indicates whether the given key is overriding a local [UserFeatureFlag]. */
  private fun isUserFeatureFlagOverrideKey(key: String): Boolean =
    key.startsWith(USER_FEATURE_FLAG_LOCAL_OVERRIDE_KEY)

  private fun userFeatureFlagOverrideKey(flag: FeatureFlag): String =
    "$USER_FEATURE_FLAG_LOCAL_OVERRIDE_KEY${flag.flagName}"

  private fun preRegistrationOverrideKey(flag: FeatureFlag): String =
    "$PREREGISTRATION_FLAG_LOCAL_OVERRIDE_KEY${flag.flagName}"

  override fun getStoredFlags(): Set<String> = flagStore.getStoredFlags()

  override fun removePreRegistrationFlags() {
    flagStore.removePreRegistrationFlags()
    // Pre-registration overrides are kept; only user-flag overrides are dropped.
    clearUserFeatureFlagOverrides()
  }

  override fun saveFlags(flags: Set<String>) {
    flagStore.saveFlags(flags)
  }

  override fun isEnabled(featureFlag: FeatureFlag): Boolean {
    val storedValue = flagStore.isEnabled(featureFlag)
    // The stored value is only the fallback, so an override wins either way: stored true with
    // override false yields false.
    return prefs.getBoolean(featureFlag.toOverrideKey(), storedValue)
  }

  override fun hasStoredFlags(): Boolean = flagStore.hasStoredFlags()

  override fun getSavedFlags(): Set<String> = flagStore.getSavedFlags()

  override fun replaceFlags(flags: Set<String>) {
    flagStore.replaceFlags(flags)
  }

  /** Removes all local overrides of user and pre-registration flags. */
  fun clearAllLocalOverrides() {
    prefs.edit {
      prefs.all
        .map { it.key }
        .filter { isLocalOverrideKey(it) }
        .forEach { remove(it) }
    }
  }

  /** Sets the local override for the given flag. */
  fun setLocalOverride(featureFlag: FeatureFlag, enabled: Boolean) {
    val key = featureFlag.toOverrideKey()
    prefs.edit { putBoolean(key, enabled) }
  }

  /**
   * Pre-registration and user flags get separate prefixes, so the two kinds can be cleared apart.
   */
  private fun FeatureFlag.toOverrideKey(): String =
    when (this) {
      is PreRegistrationFlag -> preRegistrationOverrideKey(this)
      is UserFeatureFlag -> userFeatureFlagOverrideKey(this)
    }
}
