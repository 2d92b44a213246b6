/*
 * A lifecycle owner that also exposes a StateRegistry for saved state.
 */
package ynab.savedstate

import androidx.lifecycle.LifecycleOwner

interface SavedStateOwner : LifecycleOwner {
    val savedStateRegistry: StateRegistry
}
