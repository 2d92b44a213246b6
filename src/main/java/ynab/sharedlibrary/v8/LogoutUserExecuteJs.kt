package ynab.sharedlibrary.v8

import ynab.sharedlibrary.waitForUnlock

public suspend fun V8SharedLibraryBase.logoutUserExecuteJs(
  suspendFunctionName: String,
  buildApiArgs: Array<Any?>
) {

  // The runtime is awaited before any locking, so a slow startup never holds apiMutex.
  val v8Runtime = awaitV8Runtime()

  if (suspendFunctionName !in criticalFunctions) {
    // if the function is not in the list of functions requiring lock, just wait for it finish and then execute the function.
    // Waiting for this is a short lived lock since a critical function call would wait on the same lock.
    waitForUnlock(apiMutex)

    return v8Runtime.suspendFromJsInternal(
      functionName = suspendFunctionName,
      converter = converters().voidConverter,
      args = *buildApiArgs
    )
  } else {
    // else, lock the mutex and then execute the function.
    // This lock is a long lived lock since no other api call can proceed till this function
    // finishes and releases the lock.
    apiMutex.lock()

    // The lock is taken before the try so unlock runs only after a successful lock; finally
    // releases it even if the JS call throws or is cancelled.
    try {
      return v8Runtime.suspendFromJsInternal(
        functionName = suspendFunctionName,
        converter = converters().voidConverter,
        args = *buildApiArgs
      )
    } finally {
      apiMutex.unlock()
    }
  }
}
