/*
 * Reports whether the shared library's MobileDirectImportManager has an error. It switches to the
 * library's JS dispatcher and waits for V8 to initialize before creating the manager.
 */
package ynab.app.inappreview.checks

import kotlinx.coroutines.withContext
import ynab.sharedlibrary.v8.MobileDirectImportManager
import ynab.sharedlibrary.v8.V8SharedLibrary

class UserHasDirectImportErrorCheck(
    private val sharedLibrary: V8SharedLibrary,
) {
    suspend fun execute(): Boolean {
        return withContext(sharedLibrary.jsDispatcher) {
            val v8 = sharedLibrary.awaitInitializedV8()
            MobileDirectImportManager.createInstance(v8).hasError()
        }
    }
}
