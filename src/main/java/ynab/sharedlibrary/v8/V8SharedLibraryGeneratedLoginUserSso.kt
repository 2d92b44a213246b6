/*
 * Runs a named JavaScript function on the shared V8 runtime as a suspend function producing a
 * LoginResult. invoke gets the runtime from base before any locking, picks the mutex rule by name,
 * and hands base the call, a copy of args and the login result converter.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import ynab.sharedlibrary.waitForUnlock

public class V8SharedLibraryGeneratedLoginUserSso(
    private val base: V8SharedLibraryBase,
    private val functionName: String,
    private val args: Array<Any>
) : suspend (CoroutineScope) -> LoginResult {
    override suspend operator fun invoke(scope: CoroutineScope) : LoginResult {
        val v8 = base.awaitV8Runtime()

        // Critical functions hold the API mutex while running; others only wait until it is released.
        if (functionName in base.criticalFunctions) {
            return base.apiMutex.withLock {
                suspendFromJs(v8)
            }
        } else {
            // Returns holding no lock, so this call does not exclude other callers of the mutex.
            base.apiMutex.waitForUnlock()

            return suspendFromJs(v8)
        }
    }

    private suspend fun suspendFromJs(v8: V8): LoginResult {
        return base.suspendFromJsInternal(
                v8,
                functionName,
                base.converters().loginResultConverter,
                *args.copyOf()
                )
    }
}
