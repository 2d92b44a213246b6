/*
 * Runs a named JavaScript function on the awaited V8 runtime and returns its Boolean result. Names
 * listed in criticalFunctions run entirely inside apiMutex.withLock. Other names first call
 * waitForUnlock on apiMutex and then run without holding it.
 */
package ynab.sharedlibrary.v8

import kotlinx.coroutines.sync.withLock
import ynab.sharedlibrary.waitForUnlock

internal suspend fun V8SharedLibraryBase.executeJsCanLoggedInUserFreshStartActiveBudgetExecuteJs(
  functionName: String,
  vararg args: Any?,
): Boolean {
  val runtime = awaitV8Runtime()
  return if (criticalFunctions.contains(functionName)) {
        apiMutex.withLock {
              suspendFromJsInternal(
                runtime,
                functionName,
                converters().booleanConverter,
                *args,
              )
            }
    } else {
        waitForUnlock(apiMutex)

        suspendFromJsInternal(
            runtime,
            functionName,
            converters().booleanConverter,
            *args,
          )
    }
}
