package ynab.savedstate

import android.os.Bundle
import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Holds the state a [SavedStateOwner] saved, from its restore until its next save. State may be
 * saved only while the owner's lifecycle is below STARTED or after it stopped, as the framework does.
 */
@MainThread
class StateRegistry {
    private var attached = false
    private var restoredState: Bundle? = null
    var isAllowingSavingState = true
        private set

    fun performAttach(lifecycle: Lifecycle) {
        check(!attached) { "StateRegistry was already attached." }
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START) isAllowingSavingState = true
            else if (event == Lifecycle.Event.ON_STOP) isAllowingSavingState = false
        })
        attached = true
    }

    fun performRestore(savedState: Bundle?) {
        check(attached) { "You must call performAttach() before calling performRestore(Bundle)." }
        restoredState = savedState?.getBundle(SAVED_COMPONENTS_KEY)
    }

    fun performSave(outBundle: Bundle) {
        val components = Bundle()
        restoredState?.let { components.putAll(it) }
        if (!components.isEmpty) outBundle.putBundle(SAVED_COMPONENTS_KEY, components)
    }

    private companion object {
        const val SAVED_COMPONENTS_KEY = "ynab.savedstate.Restarter"
    }
}
