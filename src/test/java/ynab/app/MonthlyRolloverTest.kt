package ynab.app

import android.app.AlarmManager
import android.preference.PreferenceManager
import java.time.YearMonth
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import time.DateConverter
import ynab.app.start.AppRun
import ynab.sharedlibrary.DatabaseQueries

/** The real App's start arms the new-month alarm; when it goes off, the open budget gets the new month. */
@RunWith(RobolectricTestRunner::class)
class MonthlyRolloverTest {

    @Test
    fun theNewMonthAlarmAddsTheMonthToTheOpenBudget() {
        AppRun.signIn(budgetVersionId = "bv-1")
        val thisMonth = YearMonth.now()
        // The start recorded its month, so a later start in the same month need not wait for the library.
        val lastRun = PreferenceManager.getDefaultSharedPreferences(AppRun.app).getLong("lastRunMonth", 0)
        assertEquals(thisMonth, YearMonth.from(DateConverter.epochMillisToDate(lastRun)))

        val alarm = shadowOf(AppRun.app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        val nextMonth = ZonedDateTime.now().with(TemporalAdjusters.firstDayOfNextMonth()).truncatedTo(ChronoUnit.DAYS)
        assertEquals(nextMonth.toInstant().toEpochMilli(), alarm.triggerAtMs)

        fun monthRows() = DatabaseQueries.queryInt(AppRun.library.database,
            "SELECT COUNT(*) FROM MonthlyBudgets WHERE budgetVersionId = 'bv-1' AND month = ?", arrayOf("$thisMonth-01"))
        assertEquals(0, monthRows())
        alarm.operation!!.send()
        assertEquals(1, AppRun.await { monthRows().takeIf { it == 1 } })
    }
}
