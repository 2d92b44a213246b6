package ynab.lifecycle

import android.app.Activity
import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Provides the last started or resumed [Activity] and the currently visible state of the app.
 *
 * Use [isVisible] or [visibleFlow] when you need to know if the app is visible to the user.
 * Use [visibleActivity] to obtain the tracked [Activity] while the app is visible.
 */
class ActivityTracker {
    /**
     * Weak so the tracker never keeps a finished activity alive. It is never cleared, only
     * replaced.
     */
    private var activityRef: WeakReference<Activity>? = null
    private val visibilityObserver = VisibilityObserver()
    private val activityCallbacks = ActivityCallbacks()
    private val visibleState = MutableStateFlow(false)

    /**
     * Null while hidden, even if a reference remains, and null once the activity has been
     * collected.
     */
    val visibleActivity: Activity?
        get() = if (isVisible) activityRef?.get() else null

    val isVisible: Boolean
        get() = visibleFlow.value

    val visibleFlow: StateFlow<Boolean> =
        visibleState.asStateFlow()

    /**
     * Call once. A second call registers the observer and callbacks again.
     */
    fun register(application: Application) {
        // Track whether the app is visible.
        ProcessLifecycleOwner.get().lifecycle.addObserver(visibilityObserver)

        // Track the last visible activity.
        application.registerActivityLifecycleCallbacks(activityCallbacks)
    }

    private fun setVisible(visible: Boolean) {
        visibleState.value = visible
    }

    /**
     * Visibility follows the whole process lifecycle, not any single activity.
     */
    private inner class VisibilityObserver : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            setVisible(true)
        }

        override fun onStop(owner: LifecycleOwner) {
            setVisible(false)
        }
    }

    private inner class ActivityCallbacks : ActivityLifecycleAdapter() {
        override fun onActivityResumed(activity: Activity) {
            activityRef = WeakReference(activity)
        }

        /**
         * Started and resumed both overwrite the reference, so the most recent activity wins.
         */
        override fun onActivityStarted(activity: Activity) {
            activityRef = WeakReference(activity)
        }
    }
}
