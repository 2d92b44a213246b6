/*
 * Calls a named JavaScript function on the base's shared V8 runtime and discards its result
 * through the void converter. Before calling, it decides whether to hold the API mutex or only
 * wait on it.
 */
package ynab.sharedlibrary.v8

import kotlinx.coroutines.sync.withLock
import ynab.sharedlibrary.waitForUnlock

class SetUserSessionJsInvocation(
    private val base: V8SharedLibraryBase,
    private val functionName: String,
    private vararg val args: Any?,
) {
    suspend operator fun invoke() {
        // Awaits the runtime before touching the mutex, so neither path holds the lock while the
        // runtime is still unavailable.
        val runtime = base.awaitV8Runtime()

        // Critical functions hold the API mutex for the whole call; others only wait until it is free.
        if (functionName in base.criticalFunctions) {
            base.apiMutex.withLock {
                return base.suspendFromJsInternal(
                    runtime,
                    functionName,
                    base.converters().voidConverter,
                    *args,
                )
            }
        }

        base.apiMutex.waitForUnlock()
        return base.suspendFromJsInternal(
            runtime,
            functionName,
            base.converters().voidConverter,
            *args,
        )
    }
}
