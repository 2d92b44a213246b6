package ynab.app.start

import android.app.Activity
import android.content.Intent
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Runs the real App's screens under Robolectric: frames advance only as the test moves the clock. */
object AppRun {

    /**
     * Progress indicators animate forever, and with Robolectric's self-advancing frames an idle
     * main looper would never drain: call before the first activity is built.
     */
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    /** Runs one 16 ms frame's worth of the main looper. */
    fun frame() = ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)

    /** Runs frames (the shared library starts on other threads) until [activity] starts another activity, for up to 30 s. */
    fun awaitNextActivity(activity: Activity, timeoutMs: Long = 30_000): Intent? {
        val shadow = shadowOf(activity)
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            frame()
            shadow.nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }
}
