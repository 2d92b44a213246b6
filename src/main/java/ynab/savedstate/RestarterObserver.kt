package ynab.savedstate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Observes its owner until ON_CREATE, by which time the owner's state has been restored; then it stops observing. */
internal class RestarterObserver(@Suppress("UNUSED_PARAMETER") owner: SavedStateOwner) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event != Lifecycle.Event.ON_CREATE) return
        source.lifecycle.removeObserver(this)
    }
}
