package ynab.sharedlibrary.v8

import kotlinx.coroutines.sync.withLock
import ynab.sharedlibrary.waitForUnlock

internal suspend fun V8SharedLibraryBase.executeFreshStart(
    functionName: String,
    args: Array<out Any?>
): String {
    // The runtime is awaited first, so a slow startup never keeps the API mutex held.
    val v8Object = awaitV8Runtime()
    // Only names in criticalFunctions block other callers; every other call runs once the mutex is
    // free.
    return if (criticalFunctions.contains(functionName)) {
        // Critical functions run while holding the API mutex
        apiMutex.withLock {
            v8Object.suspendFromJsInternal(
                functionName,
                converters().stringConverter as ReturnConverter<String>,
                *args
            )
        }
    } else {
        // Other functions only wait for the API mutex to be released and then run without holding it
        waitForUnlock(apiMutex)
        v8Object.suspendFromJsInternal(
            functionName,
            converters().stringConverter as ReturnConverter<String>,
            *args
        )
    }
}
