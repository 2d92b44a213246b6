package ynab.app.log

import android.os.DeadSystemException
import android.util.Log
import app.analytics2.AnalyticsEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import timber.log.Timber
import ynab.app.start.AppRun

/** Through the real App's start, logged errors reach the crash reporter with the recent log and app details. */
@RunWith(RobolectricTestRunner::class)
class ErrorReportTest {
    private fun reports() = ShadowLog.getLogsForTag("Bugsnag").filter { it.type == Log.WARN }

    @Test
    fun errorsAreReportedWithTheRecentLogAndBreadcrumbs() {
        // The start's fetch of the device's flags fails with no server up; its report comes first.
        AppRun.await { AppRun.startFlagsSettled().takeIf { it } }
        AppRun.app.analytics.logEvent2(AnalyticsEvent.ViewedFamilySettings)
        Timber.i("Signed in as someone@example.com")
        Timber.e(IllegalStateException("broken"), "It broke")

        val report = reports().last()
        assertTrue(report.throwable is IllegalStateException)
        assertTrue(report.msg, report.msg.startsWith("ERROR {app={shared library version=mobile-24.13, database schema version=91"))
        assertTrue(report.msg, "I Signed in as [redacted email]" in report.msg && "User={featureFlags=[]}" in report.msg)
        assertTrue(AppRun.await { ShadowLog.getLogsForTag("Bugsnag").firstOrNull { it.msg.startsWith("MANUAL Viewed Family Settings") } } != null)

        ShadowLog.clear()
        Timber.e(DeadSystemException(), "The system went away")
        assertEquals(emptyList<ShadowLog.LogItem>(), reports())
    }
}
