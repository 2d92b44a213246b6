/*
 * Stores one boolean in SharedPreferences under the banner-dismissal key: isEnabled reads it,
 * defaulting to false, and setEnabled writes it asynchronously through apply().
 */
package ynab.app.edit

import android.content.SharedPreferences
import javax.inject.Inject

class LocationPermissionBannerPrefs @Inject constructor(private val prefs: SharedPreferences) : Enableable {

    override val isEnabled: Boolean
        get() = prefs.getBoolean("userDismissedLocationPermissionBanner", false)

    override fun setEnabled(enabled: Boolean) {
        val editor = prefs.edit()
        editor.putBoolean("userDismissedLocationPermissionBanner", enabled)
        editor.apply()
    }

    companion object
}
