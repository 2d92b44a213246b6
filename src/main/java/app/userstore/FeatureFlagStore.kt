package app.userstore

import ynab.userstore.FeatureFlag

/** Processes and persists feature flags. */
interface FeatureFlagStore {
    /**
     * Returns the known feature flags that are currently stored.
     *
     * @return A [Set] of Strings.
     */
    fun getStoredFlags(): Set<String>

    /** Keeps only the stored pre-registration flags, dropping the other stored flags. */
    fun removePreRegistrationFlags()

    /** Saves the given set of flags. */
    fun saveFlags(flags: Set<String>)

    /** Gets isEnabled state for a feature. */
    fun isEnabled(featureFlag: FeatureFlag): Boolean

    /** Whether a set of flags has been saved at all. */
    fun hasStoredFlags(): Boolean

    /**
     * Returns the raw saved set, including names that are not known flags, or an empty set.
     */
    fun getSavedFlags(): Set<String>

    /** Overwrite all stored flags. */
    fun replaceFlags(flags: Set<String>)

    companion object FlagListParser {
        // Strips quotes, brackets and backslashes, then splits on commas. For example, ["a","b"]
        // gives {a, b}. Nothing is trimmed, so spaces after commas stay, and an empty string
        // yields {""}.
        fun parse(featureFlagString: String?): Set<String> = when (featureFlagString) {
            null -> emptySet()
            else ->
                featureFlagString
                    .replace("\"", "")
                    .replace("[", "")
                    .replace("]", "")
                    .replace("\\", "")
                    .split(",")
                    .toSet()
        }
    }
}
