/*
 * Runs a named JavaScript function on the awaited V8 runtime for a String result. Names in
 * criticalFunctions run inside apiMutex.withLock, while others call waitForUnlock first and then
 * run unlocked.
 */
package ynab.sharedlibrary.v8

import kotlinx.coroutines.sync.withLock
import ynab.sharedlibrary.waitForUnlock

internal suspend fun V8SharedLibraryBase.executeJsCreateNewBudgetExecuteJs(functionName: String, vararg args: Any?): String {
    val runtime = awaitV8Runtime()
    return if (criticalFunctions.contains(functionName)) {
        apiMutex.withLock { suspendFromJsInternal(runtime, functionName, converters().stringConverter, *args) }
    } else {
        waitForUnlock(apiMutex)
        suspendFromJsInternal(runtime, functionName, converters().stringConverter, *args)
    }
}
