/*
 * Runs a named JavaScript function on the awaited V8 runtime and converts its result to a
 * LoginResult. Functions listed in criticalFunctions run while holding apiMutex.
 */
package ynab.sharedlibrary.v8

import kotlinx.coroutines.sync.withLock
import ynab.sharedlibrary.waitForUnlock

internal suspend fun ynab.sharedlibrary.v8.V8SharedLibraryBase.executeJsRegisterNewUserAndLogin(
    functionName: String,
    args: Array<Any?>
): LoginResult {
    val v8 = awaitV8Runtime()
    return if (functionName in criticalFunctions) {
        // withLock holds apiMutex until the call returns, so two critical calls never overlap.
        apiMutex.withLock { suspendFromJsInternal(v8, functionName, converters().loginResultConverter, args.copyOf()) }
    } else {
        apiMutex.waitForUnlock()
        suspendFromJsInternal(v8, functionName, converters().loginResultConverter, args.copyOf())
    }
}
