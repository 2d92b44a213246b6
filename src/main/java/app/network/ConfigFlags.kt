package app.network

/**
 * Build-time switches for the server the app talks to and for debugging its HTTP traffic.
 */
data class ConfigFlags(
    val isAliBackServer: Boolean,
    val usePostman: Boolean,
    val shouldLogToCsv: Boolean,
    val delayRequests: Boolean = false,
    val simulateNetworkError: Boolean = false,
    val logHttpTraffic: Boolean = false,
)
