package ynab.app.slik

import java.time.Clock

/**
 * Every read asks this clock again, so a fixed or offset clock controls the time callers see.
 */
fun Clock.fromClock(): R7.a_2 {
    val clock = this
    return object : R7.a_2 {
        override fun a(): R7.i_2 {
            return R7.b_2.a(clock.instant())
        }
    }
}
