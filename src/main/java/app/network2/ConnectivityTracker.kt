package app.network2

/**
 * Whether the device can reach the internet now.
 */
interface ConnectivityTracker {
    fun isOnline(): Boolean

    val isConnected: Boolean
        get() = isOnline()
}
