/*
 * Supplies clocks in the system default zone and in UTC, and the current year-month read from a
 * given clock.
 */
package ynab.app.application

import java.time.Clock
import java.time.YearMonth

object ClockProvider {

    fun getSystemClock(): Clock = Clock.systemDefaultZone()

    fun getYearMonth(clock: Clock): YearMonth = YearMonth.now(clock)

    fun getUtcClock(): Clock = Clock.systemUTC()
}
