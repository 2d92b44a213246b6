package ynab.app.edit

import ynab.app.location.NearbyPayeeLocation

/**
 * Callbacks for picking a payee, removing a saved location, or granting location access.
 */
interface NearbyPayeeListener {
    fun onPayeeSelected(payee: PayeeChoice?)
    fun onLocationRemoved(locationToRemove: NearbyPayeeLocation)
    fun onLocationPermissionGranted()
}
