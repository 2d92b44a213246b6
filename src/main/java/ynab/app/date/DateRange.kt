/*
 * Holds an inclusive, ordered pair of dates, clamps dates into it and builds common ranges.
 */
package ynab.app.date

import java.io.Serializable
import java.time.LocalDate
import java.time.YearMonth

data class DateRange(val min: LocalDate, val max: LocalDate) : Serializable {

    init {
        // Equal bounds are allowed, while min after max throws IllegalStateException.
        check(min <= max) { "Date range is reversed" }
    }

    fun clamp(date: LocalDate): LocalDate =
        when {
            date.isAfter(max) -> max
            date.isBefore(min) -> min
            else -> date
        }

    companion object Factory {

        /**
         * The lower bound is fixed. A 29 February today ends on 28 February ten years later when
         * that year is not a leap year.
         */
        fun fromTodayTenYears(today: LocalDate): DateRange {
            val min = LocalDate.of(2000, 1, 1)
            val max = today.plusYears(10)
            return DateRange(min, max)
        }

        fun ofMonth(yearMonth: YearMonth): DateRange {
            // atEndOfMonth follows month length, so February of a leap year ends on the 29th.
            val min = yearMonth.atDay(1)
            val max = yearMonth.atEndOfMonth()
            return DateRange(min, max)
        }
    }
}
