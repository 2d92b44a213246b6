package ynab.sharedlibrary.v8

import ynab.sharedlibrary.waitForUnlock

@Suppress("UNCHECKED_CAST")
internal suspend fun V8SharedLibraryBase.deleteBudgetJs(functionName: String, args: Array<Any?>) {
    val v8 = awaitV8Runtime()
    // Critical functions hold the API mutex; all others only wait until it is released.
    if (functionName in criticalFunctions) {
        val mutex = apiMutex
        mutex.lock(null)
        try {
            suspendFromJsInternal(v8, functionName, converters().voidConverter as ReturnConverter<Unit>, *args)
        } finally {
            // Released in finally so a failing or cancelled JS call cannot leave the mutex locked
            // for later callers.
            mutex.unlock(null)
        }
    } else {
        waitForUnlock(apiMutex)
        suspendFromJsInternal(v8, functionName, converters().voidConverter as ReturnConverter<Unit>, *args)
    }
}
