/*
 * Calls a named JavaScript function in the V8 runtime and returns a Boolean through
 * booleanConverter. Names in criticalFunctions run while holding apiMutex, and others only wait
 * for it to unlock.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8
import kotlinx.coroutines.sync.withLock
import ynab.sharedlibrary.waitForUnlock

internal suspend fun V8SharedLibraryBase.executeMigrateCatalogAndFamilySchema(functionName: String, args: Array<out Any?>): Boolean {
    val v8Runtime = awaitV8Runtime()

    if (!criticalFunctions.contains(functionName)) {
        // Non-critical calls only wait until the API mutex is free; they don't hold it.
        apiMutex.waitForUnlock()
        return runBoolean(v8Runtime, functionName, args)
    }

    // withLock releases the mutex even when the call throws.
    return apiMutex.withLock {
        runBoolean(v8Runtime, functionName, args)
    }
}

private suspend fun V8SharedLibraryBase.runBoolean(
    v8Runtime: V8,
    functionName: String,
    args: Array<out Any?>
): Boolean = suspendFromJsInternal(v8Runtime, functionName, converters().booleanConverter, *args)
