package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8
import kotlinx.coroutines.sync.withLock
import ynab.sharedlibrary.waitForUnlock

/**
 * Calls the JavaScript function through the V8 runtime, holding the API mutex for critical functions.
 */
internal class GeneratePendingTransactionsJsCall(
    private val base: V8SharedLibraryBase,
    private val functionName: String,
    private val args: Array<Any?>,
) {
    suspend fun run(): Boolean {
        // The runtime is awaited before any mutex work, so waiting for V8 never holds the API
        // mutex.
        val v8 = base.awaitV8Runtime()

        return if (!base.criticalFunctions.contains(functionName)) {
            // Non-critical functions only wait until the API mutex is free, without holding it.
            waitForUnlock(base.apiMutex)
            callJs(v8)
        } else {
            // Critical functions hold the mutex for the whole call, blocking non-critical callers
            // until the Boolean result returns.
            base.apiMutex.withLock {
                callJs(v8)
            }
        }
    }

    private suspend fun callJs(v8: V8): Boolean {
        return base.suspendFromJsInternal(
            v8,
            functionName,
            base.converters().booleanConverter,
            *args,
        )
    }
}
