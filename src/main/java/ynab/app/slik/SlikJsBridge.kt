/*
 * Runs a named JavaScript function in the shared V8 runtime. It switches to the library's JS
 * dispatcher, waits for V8 to initialize, converts the arguments, executes the function, then
 * releases the argument array.
 */
package ynab.app.slik

import js.JsBridge
import kotlinx.coroutines.withContext
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.sharedlibrary.v8.V8Utils

class SlikJsBridge(val sharedLibrary: V8SharedLibrary) : JsBridge {
    override suspend fun executeJsFunction(jsFunctionName: String, args: Array<Any?>): Any? {
        return withContext(sharedLibrary.jsDispatcher) {
            val v8 = sharedLibrary.awaitInitializedV8()

            return@withContext V8Utils.toV8Array(v8, listOf(*args)).use { v8Args ->
                return@withContext v8.executeFunction(jsFunctionName, v8Args)
            }
        }
    }
}
