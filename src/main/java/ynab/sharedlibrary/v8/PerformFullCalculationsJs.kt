/*
 * Calls a named JavaScript function in the V8 runtime only for its effect, converting the reply
 * with the void converter.
 */
package ynab.sharedlibrary.v8

import kotlinx.coroutines.sync.withLock
import ynab.sharedlibrary.waitForUnlock

internal suspend fun v8ASL_fullcalculationshandler_performFullCalculationsJs(
    base: V8SharedLibraryBase,
    fnName: String,
    params: Array<Any?>,
) {
    val v8 = base.awaitV8Runtime()

    suspend fun callJs() {
        @Suppress("UNCHECKED_CAST")
        val converter = base.converters().voidConverter as ReturnConverter<Unit>
        return base.suspendFromJsInternal(v8, fnName, converter, *params)
    }

    // Critical functions hold apiMutex for the whole call; others only wait until it is free and
    // then run unlocked.
    return if (fnName !in base.criticalFunctions) {
        base.apiMutex.waitForUnlock()
        callJs()
    } else {
        base.apiMutex.withLock { callJs() }
    }
}
