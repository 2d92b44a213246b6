/*
 * Converts between epoch milliseconds and java.time values, always at a UTC offset, and adds a
 * LocalDate-to-YearMonth helper.
 */
package time

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.YearMonth
import java.time.ZoneOffset
import java.util.Locale

object DateConverter {

    val usLocale = Locale.US

    fun epochMillisToDate(milliseconds: Long): LocalDate {
    // Because UTC is used, 86_399_999 ms maps to the epoch day and 86_400_000 ms to the next day,
    // whatever the device's zone.
    val dateTimeUtc = Instant.ofEpochMilli(milliseconds).atOffset(ZoneOffset.UTC)
    return LocalDate.from(dateTimeUtc)
  }

  fun toEpochMillis(dt: LocalDateTime): Long {
    return dt.toInstant(ZoneOffset.UTC).toEpochMilli()
  }

  /**
   * Because this extension is declared inside the object, callers need DateConverter in scope, as
   * in with(DateConverter).
   */
  fun LocalDate.toYearMonth(): YearMonth {
      return YearMonth.from(this)
  }
}
