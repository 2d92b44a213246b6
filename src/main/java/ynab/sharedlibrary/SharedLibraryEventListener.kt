/*
 * Receives shared-library events; onEvent suspends, so it must be called from a coroutine.
 */
package ynab.sharedlibrary

import ynab.sharedlibrary.v8.SharedLibraryEvent

interface SharedLibraryEventListener {
    suspend fun onEvent(event: SharedLibraryEvent)
}
