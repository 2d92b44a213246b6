/*
 * Runs a named JS function in the V8 runtime and returns its result as a list of strings.
 * Functions listed in criticalFunctions run while holding apiMutex, and any other function first
 * waits until that mutex is released, so it doesn't start while a critical call holds the lock.
 * The result is built by a ReturnConverter that stringListConverter picks from the viewState
 * converter, a list converter or a static fromV8Object factory.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import java.lang.reflect.Method
import kotlin.reflect.typeOf
import ynab.sharedlibrary.waitForUnlock

internal suspend fun V8SharedLibraryBase.determinePreRegistrationFeatureFlagsJs(functionName: String, args: Array<Any?>): List<String> {
    val v8 = awaitV8Runtime()
    // Critical functions hold the API mutex; all others only wait until it is released.
    return if (functionName in criticalFunctions) {
        val mutex = apiMutex
        mutex.lock(null)
        // The finally block releases the mutex even when the JS call throws, so later callers are
        // not left waiting on it.
        try {
            suspendFromJsInternal(v8, functionName, converters().stringListConverter(), *args)
        } finally {
            mutex.unlock(null)
        }
    } else {
        waitForUnlock(apiMutex)
        suspendFromJsInternal(v8, functionName, converters().stringListConverter(), *args)
    }
}

@Suppress("UNCHECKED_CAST")
private fun Converters.stringListConverter(): ReturnConverter<List<String>> {
    if (ViewState::class.java.isAssignableFrom(List::class.java)) {
        return viewState as ReturnConverter<List<String>>
    }
    if (List::class.java.isAssignableFrom(List::class.java)) {
        // typeOf keeps the String element type, which a plain Class object would lose through
        // erasure.
        return converterForList(typeOf<List<String>>()) as ReturnConverter<List<String>>
    }
    // Fall back to a static fromV8Object factory on the target type.
    val factory: Method? = try {
        List::class.java.getMethod("fromV8Object", V8Object::class.java)
    } catch (e: Exception) {
        null
    }
    checkNotNull(factory) { "Unexpected generic conversion: " + List::class.simpleName }
    return object : ReturnConverter<List<String>> {
        override fun convert(params: V8Array): List<String> {
            val obj = params.getObject(0)
            // Undefined values are swapped for null before the object reaches the reflective
            // factory call.
            val modifiedObj = obj?.replaceUndefinedWithNull()
            return factory.invoke(null, modifiedObj) as List<String>
        }
    }
}
