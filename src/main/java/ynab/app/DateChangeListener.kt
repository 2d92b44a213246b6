/*
 * Keeps an alarm set for the next local month boundary and, when it fires, asks the shared library
 * to add the new month's data for the open budget. Call registerReceiver first. It registers the
 * receiver for the new-month action and for system time and time-zone changes, then sets the first
 * alarm. Each new-month broadcast sets the alarm again for the following month. It also launches a
 * coroutine that waits on the library before doing any work. Time and zone changes only reset the
 * alarm, because the target local midnight moves with them.
 */
package ynab.app

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import java.time.YearMonth
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import timber.log.Timber
import ynab.app.application.BudgetSwitcher
import ynab.sharedlibrary.v8.V8SharedLibrary

class DateChangeListener(
    private val context: Context,
    private val alarmManager: AlarmManager,
    private val sharedLibrary: V8SharedLibrary,
    private val budgetSwitcher: BudgetSwitcher
) {
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                NEW_MONTH_ACTION -> {
                    Timber.v("New month")

                    scheduleRollover()

                    // The work runs on the library's own scope, so onReceive returns at once.
                    sharedLibrary.scope.launch {
                        // filter plus take(1) waits for the first true value of canProceed,
                        // handles it once, and then stops collecting.
                        sharedLibrary.canProceed
                            .filter { pass -> pass }
                            .take(1)
                            .collect {
                                // Only roll over when a budget is open
                                if (budgetSwitcher.currentBudget != null) {
                                    // Failures are logged and swallowed, so they never end the
                                    // coroutine with an uncaught exception. The alarm has already
                                    // been set again above.
                                    try {
                                        // Add this month's data if it doesn't exist yet
                                        val month = YearMonth.now()
                                        sharedLibrary.ensureDataForMonthExists(month)
                                    } catch (e: Exception) {
                                        Timber.e(e)
                                    }
                                }
                            }
                    }
                }
                Intent.ACTION_TIME_CHANGED, Intent.ACTION_TIMEZONE_CHANGED -> {
                    scheduleRollover()
                }
            }
        }
    }

    fun registerReceiver() {
        val filter = IntentFilter()
        filter.addAction(NEW_MONTH_ACTION)
        filter.addAction(Intent.ACTION_TIME_CHANGED)
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED)

        // RECEIVER_NOT_EXPORTED works with setPackage below, so only broadcasts from this app
        // reach NEW_MONTH_ACTION.
        ContextCompat.registerReceiver(context, broadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)

        scheduleRollover()
    }

    private fun scheduleRollover() {
        // Request code 0 and the same intent give an equal PendingIntent on every call, so each
        // set replaces the earlier alarm instead of adding another.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        val intent = PendingIntent.getBroadcast(
            context,
            0,
            Intent(NEW_MONTH_ACTION).setPackage(context.packageName),
            flags
        )

        val currentTime = System.currentTimeMillis()
        // firstDayOfNextMonth keeps the time of day, so truncation is needed. For example, 15:30
        // on the 20th becomes 15:30 on the 1st of next month, and then 00:00 on that day in the
        // current zone.
        val nextMonthStart = ZonedDateTime.now()
            .with(TemporalAdjusters.firstDayOfNextMonth())
            .truncatedTo(ChronoUnit.DAYS)
            .toInstant()
            .toEpochMilli()

        Timber.v("Monthly rollover will trigger in " + (nextMonthStart - currentTime) / 1000 + " seconds")

        // RTC does not wake the device. If the device sleeps past midnight, the broadcast is
        // delivered at its next wake-up.
        alarmManager.set(AlarmManager.RTC, nextMonthStart, intent)
    }

    companion object {
        private const val NEW_MONTH_ACTION = "com.youneedabudget.action.NEW_MONTH"
    }
}
