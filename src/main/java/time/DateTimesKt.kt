/*
 * Provides java.time extensions for month boundaries, ISO date strings, English month
 * abbreviations, and conversion to and from MonthEntity.
 */
package time

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.Month
import java.time.YearMonth
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

import ynab.slik.domain.entities.MonthEntity

/**
 * This is the start of the next day minus one nanosecond, which gives 23:59:59.999999999 on the
 * same date.
 */
val LocalDate.endOfDay : LocalDateTime
    get() = plusDays(1).atStartOfDay().minus(1, ChronoUnit.NANOS)


/**
 * lengthOfMonth accounts for leap years, so February ends on day 29 in a leap year.
 */
val YearMonth.lastDayOfMonth: LocalDate
  get() = atDay(lengthOfMonth())

/**
 * LocalDate.toString gives ISO-8601 yyyy-MM-dd for four-digit years.
 */
fun LocalDate.formatIsoDate(): String {
  return toString()
}

fun YearMonth.firstDayOfMonthString(): String {
    return atDay(1).formatIsoDate()
}

/**
 * A fixed US locale keeps abbreviations such as Jan the same whatever the device locale is.
 */
private val monthFormatter = DateTimeFormatter.ofPattern("MMM", DateConverter.usLocale)

fun Month.monthAbbreviation(): String = monthFormatter.format(this)

fun YearMonth.startOfMonthDateTime(): LocalDateTime {
  return LocalDateTime.from(atDay(1).atStartOfDay())
}

fun LocalDate.nextMonthOf(): YearMonth {
    return with(DateConverter) { toYearMonth() }.nextMonth()
}

fun YearMonth.nextMonth(): YearMonth {
  return this.plusMonths(1)
}

fun MonthEntity.toDomainYearMonth(): YearMonth {
  return YearMonth.of(year, month)
}

fun Long.localTimeFromEpochMillis(): LocalTime {
  // Only the UTC time of day is kept and the date is dropped, so 3_600_000 ms gives 01:00.
  val dateTimeUtc = Instant.ofEpochMilli(this).atOffset(ZoneOffset.UTC)
  return LocalTime.from(dateTimeUtc)
}

fun YearMonth.toMonthEntity(): MonthEntity {
    return MonthEntity(this.year, this.month)
}
