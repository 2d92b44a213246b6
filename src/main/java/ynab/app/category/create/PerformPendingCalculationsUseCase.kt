/*
 * Runs the shared library's pending calculations on its JS dispatcher, suspending the caller until
 * they finish.
 */
package ynab.app.category.create

import kotlinx.coroutines.withContext
import ynab.sharedlibrary.v8.V8SharedLibrary

class PerformPendingCalculationsUseCase(
    private val sharedLibrary: V8SharedLibrary
) {
    suspend operator fun invoke() = withContext(sharedLibrary.jsDispatcher) {
        sharedLibrary.performPendingCalculations()
    }
}
