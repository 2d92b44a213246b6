package ynab.sharedlibrary.v8

import kotlinx.coroutines.sync.withLock
import ynab.sharedlibrary.waitForUnlock

/*
 * Runs [functionName] on the V8 runtime.
 *
 * Functions listed in criticalFunctions run while holding apiMutex; all other
 * functions first wait until apiMutex is unlocked.
 */
internal suspend fun V8SharedLibraryBase.initiatePasswordResetExecuteJs(
    functionName: String,
    args: Array<out Any?> = emptyArray<Any?>()
) {
    // The runtime is awaited before touching apiMutex, so a slow startup never holds the lock.
    val v8 = awaitV8Runtime()

    if (functionName in criticalFunctions) {
        apiMutex.withLock {
            // This return exits the whole function once the call finishes, releasing the lock;
            // critical calls never reach the wait below.
            return v8.suspendFromJsInternal(
                functionName = functionName,
                converter = converters().voidConverter,
                args = *args
            )
        }
    }

    // Non-critical functions wait until no critical function holds the lock
    apiMutex.waitForUnlock()

    return v8.suspendFromJsInternal(
        functionName = functionName,
        converter = converters().voidConverter,
        args = *args
    )
}
