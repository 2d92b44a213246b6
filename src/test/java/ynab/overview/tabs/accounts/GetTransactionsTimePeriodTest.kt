package ynab.overview.tabs.accounts

import java.time.LocalDate
import java.time.YearMonth
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ynab.app.date.DateRange

class GetTransactionsTimePeriodTest {
    private val february = YearMonth.of(2024, 2)

    @Test
    fun aMonthCoversAllItsDaysUnlessARangeInsideItIsGiven() {
        val whole = GetTransactionsTimePeriod.SingleMonth(february)
        assertTrue(whole.allDaysIncluded)
        assertTrue(whole.includedDates == DateRange(LocalDate.of(2024, 2, 1), LocalDate.of(2024, 2, 29)))

        val part = GetTransactionsTimePeriod.SingleMonth(february, DateRange(LocalDate.of(2024, 2, 1), LocalDate.of(2024, 2, 10)))
        assertFalse(part.allDaysIncluded)
    }

    @Test(expected = IllegalArgumentException::class)
    fun aRangeReachingOutsideTheMonthIsRefused() {
        GetTransactionsTimePeriod.SingleMonth(february, DateRange(LocalDate.of(2024, 2, 1), LocalDate.of(2024, 3, 1)))
    }
}
