/*
 * Holds latitude, longitude and an elapsed-realtime nanosecond stamp as one comparable value.
 */
package ynab.app.transaction

data class GpsLocation(
    val latitude: Double,
    val longitude: Double,
    val elapsedRealtimeNanos: Long
)
