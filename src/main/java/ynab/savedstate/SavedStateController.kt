package ynab.savedstate

import android.os.Bundle
import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle

@MainThread
class SavedStateController private constructor(private val owner: SavedStateOwner) {
    companion object {
        @JvmStatic
        fun create(owner: SavedStateOwner): SavedStateController {
            return SavedStateController(owner)
        }
    }

    private var isRestored = false
    val registry = StateRegistry()

    /**
     * Call this method during your SavedStateOwner's initialization stage
     * to attach Restorer to it's lifecycle
     */
    fun performAttach() {
        val lifecycle = owner.lifecycle
        // Attaching after INITIALIZED throws, so this must run during the owner's construction.
        if (lifecycle.currentState != Lifecycle.State.INITIALIZED) {
            throw IllegalStateException("Restarter must be created only during owner's initialization stage")
        }
        lifecycle.addObserver(RestarterObserver(owner))
        registry.performAttach(lifecycle)
        // Marks attachment done, so performRestore attaches only if it hasn't already.
        isRestored = true
    }

    /**
     * Call this method to restore state of registered SavedStateProviders
     */
    fun performRestore(savedState: Bundle?) {
        if (!isRestored) {
            performAttach()
        }
        val lifecycle = owner.lifecycle
        // Restoring is allowed only before the owner reaches STARTED; from STARTED onward it
        // throws IllegalStateException.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            throw IllegalStateException("performRestore cannot be called when owner is ${lifecycle.currentState}")
        }

        registry.performRestore(savedState)
    }

    /**
     * Call this method to save state of registered SavedStateProviders
     */
    fun performSave(outBundle: Bundle) {
        registry.performSave(outBundle)
    }
}
