/*
 * Measures how long ago a Location fix was taken, using the monotonic elapsed-realtime clock.
 */
package ynab.utils

import android.location.Location
import android.os.SystemClock
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

fun Location.age(): Duration {
    return (SystemClock.elapsedRealtimeNanos() - elapsedRealtimeNanos).toDuration(DurationUnit.NANOSECONDS)
}
