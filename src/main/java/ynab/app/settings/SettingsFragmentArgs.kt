/*
 * Rebuilds the settings screen's navigation arguments from a Bundle. A settingsState entry must be
 * present and non-null, and SettingsState must be Parcelable or Serializable; otherwise an
 * exception is thrown instead of an instance being returned.
 */
package ynab.app.settings

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import ynab.overview.tabs.budget.SettingsState

data class SettingsFragmentArgs(
    val settingsState: SettingsState
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SettingsFragmentArgs {
            // The bundle's class loader is set to this class's loader so a parcelled SettingsState
            // can be unmarshalled when it is read.
            bundle.classLoader = SettingsFragmentArgs::class.java.classLoader
            val __settingsState : SettingsState?
            if (bundle.containsKey("settingsState")) {
                // The check is made on the declared class, not the stored value, so it gives the
                // same answer on every call. Only when it passes is the stored value cast.
                if (Parcelable::class.java.isAssignableFrom(SettingsState::class.java) ||
                        Serializable::class.java.isAssignableFrom(SettingsState::class.java)) {
                    __settingsState = bundle.get("settingsState") as SettingsState?
                } else {
                    throw UnsupportedOperationException(SettingsState::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected, just as a missing key is.
                if (__settingsState == null) {
                    throw IllegalArgumentException("Argument \"settingsState\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"settingsState\" is missing " +
                        "and does not have an android:defaultValue")
            }
            return SettingsFragmentArgs(__settingsState)
        }
    }
}
