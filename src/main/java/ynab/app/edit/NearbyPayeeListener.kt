package ynab.app.edit

import ynab.app.location.NearbyPayeeLocation

/**
 * Callbacks for picking a payee, removing a saved location, or adding one.
 */
interface NearbyPayeeListener {
    fun onPayeeSelected(payee: PayeeChoice)
    fun onLocationRemoved(locationToRemove: NearbyPayeeLocation)
    fun onAddPayeeClicked()
}
