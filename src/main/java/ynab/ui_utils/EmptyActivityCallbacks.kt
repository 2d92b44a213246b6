package ynab.ui_utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Empty implementation of [Application.ActivityLifecycleCallbacks].
 * Useful for processing callbacks without implementing all the other methods
 * in an anonymous object (or any other way)
 */
open class EmptyActivityCallbacks : Application.ActivityLifecycleCallbacks {
    /**
     * All seven callbacks do nothing; the class is open so subclasses override only the events
     * they care about.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
