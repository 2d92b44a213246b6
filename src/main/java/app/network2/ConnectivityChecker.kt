/*
 * Reports whether the device is online by checking the active network's capabilities through
 * ConnectivityManager.
 */
package app.network2

import android.net.ConnectivityManager
import android.net.NetworkCapabilities

class ConnectivityChecker(
    private val connectivityManager: ConnectivityManager,
) : ConnectivityTracker {

    override fun isOnline(): Boolean {
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        // Null capabilities, as when there is no active network, count as offline.
        return if (networkCapabilities != null) {
            // Both are required, so a network whose access is not validated counts as offline.
            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        } else {
            false
        }
    }
}
