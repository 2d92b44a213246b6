/*
 * Wraps a java.time.Clock as a kotlinx.datetime.Clock whose now() reads the wrapped clock on every
 * call.
 */
package ynab.app.slik

import java.time.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.toKotlinInstant

fun Clock.fromClock(): kotlinx.datetime.Clock {
    val clock = this
    return object : kotlinx.datetime.Clock {
        override fun now(): Instant {
            return clock.instant().toKotlinInstant()
        }
    }
}
