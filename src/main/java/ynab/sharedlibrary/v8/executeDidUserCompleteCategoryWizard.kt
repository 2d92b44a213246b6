package ynab.sharedlibrary.v8

import kotlinx.coroutines.sync.withLock
import ynab.sharedlibrary.waitForUnlock

/**
 * Both branches return the JS function's result converted by booleanConverter; the cast to
 * ReturnConverter<Boolean> is not checked at runtime.
 */
internal suspend fun V8SharedLibraryBase.executeDidUserCompleteCategoryWizard(
        functionName: String,
        args: Array<out Any?>
): Boolean {
    // The runtime is awaited before the mutex, so waiting for startup never holds the lock.
    val v8Object = awaitV8Runtime()
    return if (criticalFunctions.contains(functionName)) {
        // Critical functions run while holding the API mutex
        apiMutex.withLock {
            v8Object.suspendFromJsInternal(
                functionName,
                converters().booleanConverter as ReturnConverter<Boolean>,
                *args
            )
        }
    } else {
        // Other functions only wait for the API mutex to be released and then run without holding it
        waitForUnlock(apiMutex)
        v8Object.suspendFromJsInternal(
            functionName,
            converters().booleanConverter as ReturnConverter<Boolean>,
            *args
        )
    }
}
