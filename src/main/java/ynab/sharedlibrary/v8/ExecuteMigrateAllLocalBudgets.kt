/*
 * Runs a named JavaScript function in the shared V8 runtime and returns its result as
 * List<String>. executeMigrateAllLocalBudgets first awaits the runtime, then gates on apiMutex:
 * names in criticalFunctions run while holding the lock, and other names wait until it is free and
 * then run unlocked. runMigrateAll picks the return converter and hands the call to
 * suspendFromJsInternal.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import java.lang.reflect.Method
import kotlin.reflect.typeOf
import kotlinx.coroutines.sync.withLock
import ynab.sharedlibrary.waitForUnlock

internal suspend fun V8SharedLibraryBase.executeMigrateAllLocalBudgets(functionName: String, args: Array<out Any?>): List<String> {
    val v8Runtime = awaitV8Runtime()

    if (!criticalFunctions.contains(functionName)) {
        // Non-critical calls only wait until the API mutex is free; they don't hold it.
        apiMutex.waitForUnlock()
        return runMigrateAll(v8Runtime, functionName, args)
    }

    // withLock holds the mutex across the whole suspending call, so non-critical callers queue
    // behind it.
    return apiMutex.withLock {
        runMigrateAll(v8Runtime, functionName, args)
    }
}

private suspend fun V8SharedLibraryBase.runMigrateAll(
    v8Runtime: V8,
    functionName: String,
    args: Array<out Any?>
): List<String> {
    val converters = converters()
    val converter = when {
        ViewState::class.java.isAssignableFrom(List::class.java) -> converters.viewState as ReturnConverter<List<String>>
        // List is always assignable from itself, so converterForList is used whenever the
        // ViewState check fails.
        List::class.java.isAssignableFrom(List::class.java) -> converters.converterForList(typeOf<List<String>>()) as ReturnConverter<List<String>>
        else -> {
            val fromV8Object: Method? = try {
                List::class.java.getMethod("fromV8Object", V8Object::class.java)
            } catch (e: Exception) {
                null
            }
            if (fromV8Object != null) {
                CatalogFactoryListConverter<List<String>>(fromV8Object)
            } else {
                throw IllegalStateException("Unexpected generic conversion: ${List::class.qualifiedName}")
            }
        }
    }

    // The spread operator passes each element of args as a separate vararg.
    return suspendFromJsInternal(v8Runtime, functionName, converter, *args)
}
