package ynab.auth.applock

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.analytics.AnalyticsTracker
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app locks when it comes back after five minutes or more away, and only then. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppLockTest {

    // Screens left open by earlier tests in this JVM may animate forever: frames advance only as a test moves the clock.
    @org.junit.Before
    fun pauseFrames() = ynab.app.start.AppRun.pauseFrames()
    private val app = RuntimeEnvironment.getApplication()
    private val keyguard = app.getSystemService(KeyguardManager::class.java)
    private val prefs = app.getSharedPreferences("appLockTest", Context.MODE_PRIVATE)
    private val analytics = Proxy.newProxyInstance(AnalyticsTracker::class.java.classLoader, arrayOf(AnalyticsTracker::class.java)) { _, _, _ -> null }
        as AnalyticsTracker

    private fun appLock(minutesAway: Long): AppLock {
        shadowOf(keyguard).setIsKeyguardSecure(true)
        prefs.edit().putBoolean("appLockEnabled", true)
            .putLong("appLockTime", System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(minutesAway)).commit()
        return AppLock(keyguard, prefs, analytics)
    }

    private fun start(appLock: AppLock): Pair<Activity, String?> {
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        appLock.onActivityStarted(activity)
        return activity to shadowOf(activity).nextStartedActivity?.component?.className
    }

    @Test
    fun locksOnlyAfterFiveMinutesAway() {
        assertNull(start(appLock(4)).second)
        assertEquals(AppLockActivity::class.java.name, start(appLock(6)).second)
        prefs.edit().putBoolean("appLockEnabled", false).commit()
        assertNull(start(AppLock(keyguard, prefs, analytics)).second)
    }

    @Test
    fun aStopCountsAsUnlockUnlessTheLockScreenCoveredIt() {
        val away = appLock(6)
        val (locked, _) = start(away)
        away.onActivityStopped(locked)
        assertEquals(AppLockActivity::class.java.name, start(away).second)

        val back = appLock(4)
        val (shown, _) = start(back)
        back.onActivityStopped(shown)
        assertTrue(System.currentTimeMillis() - prefs.getLong("appLockTime", 0) < TimeUnit.MINUTES.toMillis(1))
    }
}
