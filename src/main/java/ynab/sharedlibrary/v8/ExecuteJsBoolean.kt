package ynab.sharedlibrary.v8

import kotlinx.coroutines.sync.withLock
import ynab.sharedlibrary.waitForUnlock

internal suspend fun V8SharedLibraryBase.executeJsBoolean(
  method: String,
  vararg args: Any?
): Boolean {
  val runtime = awaitV8Runtime()

  return if (method in criticalFunctions) {
    // Critical functions hold apiMutex for the whole JS call, so they never overlap each other,
    // and later non-critical calls wait until it finishes.
    apiMutex.withLock { suspendFromJsInternal(runtime, method, converters().booleanConverter, *args) }
  } else {
    // Non-critical calls only wait for the API mutex to be released; they don't hold it.
    waitForUnlock(apiMutex)
    suspendFromJsInternal(runtime, method, converters().booleanConverter, *args)
  }
}
