/*
 * Runs a named JavaScript function on the awaited V8 runtime and passes its result through the
 * void converter, so no value is returned.
 */
package ynab.sharedlibrary.v8

import kotlinx.coroutines.sync.withLock
import ynab.sharedlibrary.waitForUnlock

internal suspend fun ynab.sharedlibrary.v8.V8SharedLibraryBase.executeJsResetBudget(
    functionName: String,
    args: Array<Any?>
) {
    val v8 = awaitV8Runtime()
    if (functionName in criticalFunctions) {
        // Only names in criticalFunctions hold apiMutex; other names call waitForUnlock and then
        // run without holding it.
        apiMutex.withLock { suspendFromJsInternal(v8, functionName, converters().voidConverter, args.copyOf()) }
    } else {
        apiMutex.waitForUnlock()
        suspendFromJsInternal(v8, functionName, converters().voidConverter, args.copyOf())
    }
}
