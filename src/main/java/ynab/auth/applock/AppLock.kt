/*
 * Requires device authentication when the app returns to the foreground after five minutes or more
 * away, but only if the user enabled the lock and the keyguard is secure. Lifecycle callbacks
 * count started non-exempt activities. The first start after all have stopped compares the current
 * time with the stored unlock time. Stopping stores a new unlock time, and both that time and the
 * enabled flag live in shared preferences.
 */
package ynab.auth.applock

import app.analytics.AnalyticsTracker
import app.analytics2.AppProperty
import app.analytics2.DisplayOption
import android.app.Activity
import android.app.Application
import android.app.KeyguardManager
import android.content.SharedPreferences
import android.os.Bundle
import android.view.WindowManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

class AppLock(
    private val keyguardManager: KeyguardManager,
    private val prefs: SharedPreferences,
    private val analytics: AnalyticsTracker
) : Application.ActivityLifecycleCallbacks {

    /**
     * With no stored value, the default is already one timeout old, so the first start with the
     * lock enabled asks for unlock.
     */
    private var appLockTime: Long
        get() = prefs.getLong("appLockTime", System.currentTimeMillis() - timeoutMillis)
        set(value) {
            prefs.edit().putLong("appLockTime", value).apply()
        }

    val isEnabled: Boolean
        get() = prefs.getBoolean("appLockEnabled", false)

    /**
     * Emits only when the enabled key changes, reading the value fresh from preferences;
     * collecting it does not emit the current value.
     */
    val enabledFlow: Flow<Boolean> = callbackFlow<String> {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, s ->
            trySend(s)
        }
        prefs.registerOnSharedPreferenceChangeListener(listener)

        awaitClose {
            prefs.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }
        .filter { it == "appLockEnabled" }
        .map { isEnabled }

    val isDeviceSecure: Boolean
        get() = keyguardManager.isKeyguardSecure

    fun recordUnlockTime() {
        appLockTime = System.currentTimeMillis()
    }

    fun setEnabled(value: Boolean) {
        prefs.edit().putBoolean("appLockEnabled", value).apply()
        analytics.setProperty(
            AppProperty.AppLock(
                if (value) DisplayOption.ToggleChoice.True else DisplayOption.ToggleChoice.False
            )
        )
    }

    /**
     * Callbacks are attached only if the keyguard is secure at this call; securing the device
     * later has no effect until register runs again.
     */
    fun register(app: Application) {
        if (isDeviceSecure) {
            app.registerActivityLifecycleCallbacks(this)
        }
    }

    private fun isExempt(activity: Activity): Boolean {
        // Activities whose class carries AppLockMarker are never counted or locked.
        return !isDeviceSecure || !isEnabled || activity.javaClass.getAnnotation(AppLockMarker::class.java) != null
    }

    private fun lockIfNeeded(activity: Activity) {
        // Example: stopped at time t and restarted at t plus 300000 ms gives an elapsed time equal
        // to the timeout, not below it, so it locks.
        if (!isDeviceSecure || !isEnabled || System.currentTimeMillis() - appLockTime < timeoutMillis) {
            return
        }
        lockedActivity = activity
        launchConfirm(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {
        if (!isExempt(activity)) {
            lockedActivity = null
            // Only the step from zero to one started activity checks the lock, so moving between
            // the app's own screens does not prompt.
            if (++activeCount == 1) {
                lockIfNeeded(activity)
            }
        }

        // Non-exempt screens get FLAG_SECURE, which blocks screenshots and recents previews;
        // passing the flag as the mask with value 0 clears it on exempt ones.
        val screenSecurity = if (isExempt(activity)) 0 else WindowManager.LayoutParams.FLAG_SECURE
        activity.window.setFlags(screenSecurity, WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onActivityStopped(activity: Activity) {
        if (!isExempt(activity)) {
            activeCount--

            if (activity != lockedActivity) {
                recordUnlockTime()
            }
        }
    }

    private var lockedActivity: Activity? = null

    private var activeCount = 0

    companion object {
        private val timeoutMillis = TimeUnit.MINUTES.toMillis(5)

        fun launchLockScreen(activity: Activity) {
            activity.startActivity(AppLockActivity.createRequestUnlockIntent(activity))
        }

        fun launchSettings(activity: Activity) {
            activity.startActivity(AppLockActivity.createEnableIntent(activity))
        }

        fun launchConfirm(activity: Activity) {
            activity.startActivity(AppLockActivity.createRequestUnlockIntent(activity))
        }
    }
}
