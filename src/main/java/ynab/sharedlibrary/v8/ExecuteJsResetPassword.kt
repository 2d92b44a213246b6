/*
 * Runs a named JavaScript function on the awaited V8 runtime and returns nothing. Critical names
 * are serialized on apiMutex.
 */
package ynab.sharedlibrary.v8

import kotlinx.coroutines.sync.withLock
import ynab.sharedlibrary.waitForUnlock

internal suspend fun ynab.sharedlibrary.v8.V8SharedLibraryBase.executeJsResetPassword(
    functionName: String,
    args: Array<Any?>
) {
    val v8 = awaitV8Runtime()
    if (functionName in criticalFunctions) {
        apiMutex.withLock { suspendFromJsInternal(v8, functionName, converters().voidConverter, args.copyOf()) }
    } else {
        apiMutex.waitForUnlock()
        // copyOf hands the call a new array, so replacing its elements leaves the caller's args
        // unchanged.
        suspendFromJsInternal(v8, functionName, converters().voidConverter, args.copyOf())
    }
}
