/*
 * Holds two read-only settings for analytics: a verbose flag and a DEV or PRODUCTION mode.
 */
package ynab.analytics

class AnalyticsConfig(private val verbose: Boolean, private val mode: Mode) {
    fun getMode(): Mode {
        return mode
    }

    fun isVerbose(): Boolean {
        return verbose
    }

    enum class Mode {
        DEV,
        PRODUCTION
    }
}
