package ynab.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Convenience adapter for [Application.ActivityLifecycleCallbacks]
 * that provides no-op implementations for all callbacks except
 * onActivityStarted and onActivityResumed.
 */
internal abstract class ActivityLifecycleAdapter : Application.ActivityLifecycleCallbacks {
    /**
     * Started and resumed stay abstract, so every subclass must implement both. All other
     * callbacks do nothing unless overridden.
     */
    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
    ) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle,
    ) {}

    override fun onActivityStopped(activity: Activity) {}
}
