package app.analytics

/**
 * Compared with !== in toPropertyMap, so callers must pass this reference itself.
 */
object AnalyticsDefaults {
    // a distinct instance, compared by identity, that marks property values to leave out
    val ignoredMarker = "ignored".toCharArray().toString()
}
