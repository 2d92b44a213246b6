/*
 * Runs the named JS function on the V8 runtime after awaiting it, with the stored arguments and
 * the void converter.
 */
package ynab.sharedlibrary.v8

import kotlinx.coroutines.sync.withLock
import ynab.sharedlibrary.waitForUnlock

class SetUserSessionExecuteJs(
    private val base: V8SharedLibraryBase,
    private val functionName: String,
    private val args: Array<Any?>
) {
    suspend fun invoke(): Any? {
        val runtime = base.awaitV8Runtime()
        return if (base.criticalFunctions.contains(functionName)) {
            // A critical name holds apiMutex for the entire JS call, so critical calls run one at
            // a time.
            base.apiMutex.withLock {
                base.suspendFromJsInternal(runtime, functionName, base.converters().voidConverter, *args)
            }
        } else {
            // Other names skip locking and only call waitForUnlock before running.
            waitForUnlock(base.apiMutex)
            base.suspendFromJsInternal(runtime, functionName, base.converters().voidConverter, *args)
        }
    }
}
