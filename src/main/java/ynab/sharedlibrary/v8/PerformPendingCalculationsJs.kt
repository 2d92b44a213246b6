/*
 * Calls a named JS function on the V8 runtime and converts its result to Boolean; functions in
 * criticalFunctions run while holding apiMutex.
 */
package ynab.sharedlibrary.v8

import kotlinx.coroutines.sync.withLock
import ynab.sharedlibrary.waitForUnlock

internal suspend fun V8SharedLibraryBase.performPendingCalculationsJs(functionName: String, args: Array<Any?>): Boolean {
    val runtime = awaitV8Runtime()
    if (functionName in criticalFunctions) {
        apiMutex.withLock {
            return runtime.suspendFromJsInternal(functionName, converters().booleanConverter, *args)
        }
    } else {
        // Other functions run the call without holding apiMutex.
        apiMutex.waitForUnlock()
        return runtime.suspendFromJsInternal(functionName, converters().booleanConverter, *args)
    }
}
