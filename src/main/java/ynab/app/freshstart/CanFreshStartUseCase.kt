/*
 * Asks the shared library whether the logged-in user can fresh-start the active budget, running
 * the call on its JavaScript dispatcher.
 */
package ynab.app.freshstart

import kotlinx.coroutines.withContext
import ynab.sharedlibrary.v8.V8SharedLibrary

class CanFreshStartUseCase(private val sharedLibrary: V8SharedLibrary) {

    suspend fun execute(): Boolean {
        return withContext(sharedLibrary.jsDispatcher) {
            sharedLibrary.canLoggedInUserFreshStartActiveBudget()
        }
    }
}
