package time

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.YearMonth
import org.junit.Assert.assertEquals
import org.junit.Test
import time.DateConverter.toYearMonth

class DateConverterTest {

    @Test
    fun epochMillisAreReadAndWrittenInUtc() {
        val lateOnNewYearsEve = LocalDateTime.of(2023, 12, 31, 23, 30)
        val millis = DateConverter.toEpochMillis(lateOnNewYearsEve)
        assertEquals(1704065400000L, millis)
        assertEquals(LocalDate.of(2023, 12, 31), DateConverter.epochMillisToDate(millis))
        assertEquals(YearMonth.of(2023, 12), DateConverter.epochMillisToDate(millis).toYearMonth())
    }
}
