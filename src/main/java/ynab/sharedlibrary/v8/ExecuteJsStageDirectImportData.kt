/*
 * Runs a named JavaScript function on the V8 runtime and returns its result as a Map. Names in
 * criticalFunctions run while holding apiMutex, so they exclude one another. Other names only wait
 * until the mutex is free and then run without holding it, so a critical call may start while they
 * are still running. Both paths pick a converter the same way and pass it, with the spread
 * arguments, to suspendFromJsInternal.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.utils.V8ObjectUtils
import kotlinx.coroutines.sync.withLock
import kotlin.reflect.typeOf
import ynab.sharedlibrary.waitForUnlock

/**
 * Declared for Java callers; a missing V8ObjectUtils.toMap factory surfaces as IllegalStateException.
 */
@Throws(IllegalStateException::class, NullPointerException::class, ClassCastException::class, IllegalArgumentException::class, ConverterException::class )
@Suppress("UNCHECKED_CAST")
internal suspend inline fun V8SharedLibraryBase.executeJsStageDirectImportData(functionName: String, vararg args: Any?): Map<String, *> {
    // The runtime is awaited before the critical check, so callers on both paths suspend until it
    // is ready.
    val v8 = awaitV8Runtime()
    // Membership is an exact name match; any name not in criticalFunctions takes the unlocked
    // path.
    if (!criticalFunctions.contains(functionName)) {

        //NOTE: Functions outside the critical set do not take the API mutex themselves;
        //they only wait until no critical call is holding it.
        apiMutex.waitForUnlock()
        // The converter is picked by the result's Java class: ViewState first, then List, then the
        // static V8ObjectUtils.toMap(V8Object) factory found by reflection.
        val converter: ReturnConverter<Map<String, *>> =
            if (ViewState::class.java.isAssignableFrom(Map::class.java)) {
                converters().viewState as ReturnConverter<Map<String, *>>
            } else {
                when {
                    List::class.java.isAssignableFrom(Map::class.java) -> {
                        converters().converterForList(typeOf<Map<String, *>>()) as ReturnConverter<Map<String, *>>
                    }
                    else -> {
                        @Suppress("UNCHECKED_CAST")
                        val fromV8Method = try {
                            // getMethod finds only a public method, static or not, taking exactly
                            // one V8Object; when it is missing, NoSuchMethodException is caught
                            // and becomes null.
                            V8ObjectUtils::class.java.getMethod(
                                "toMap",
                                V8Object::class.java
                            )
                        } catch (e: Exception) {
                            // Any exception from the lookup, not only a missing method, ends in
                            // the IllegalStateException below.
                            null
                        }
                        if (fromV8Method == null) {
                            throw IllegalStateException("Unexpected generic conversion: ${Map::class.qualifiedName}")
                        }
                        // The lookup is not cached, so it runs again on every call.
                        GenericReturnConverter(fromV8Method)
                    }
                }
            }
        // args is spread again so the JavaScript function receives separate arguments rather than
        // one array.
        val result = v8.suspendFromJsInternal<Map<String, *>>(
            functionName,
            converter,
            *args,
        )
        return result
    }
    else {
        // withLock releases the mutex even when the lookup or the JavaScript call throws, so a
        // failing critical call does not leave waiters blocked.
        return apiMutex.withLock {
            val converter: ReturnConverter<Map<String, *>> =
                if (ViewState::class.java.isAssignableFrom(Map::class.java)) {
                    converters().viewState as ReturnConverter<Map<String, *>>
                } else {
                    when {
                        List::class.java.isAssignableFrom(Map::class.java) -> {
                            converters().converterForList(typeOf<Map<String, *>>()) as ReturnConverter<Map<String, *>>
                        }
                        else -> {
                            @Suppress("UNCHECKED_CAST")
                            val fromV8Method = try {
                                V8ObjectUtils::class.java.getMethod(
                                    "toMap",
                                    V8Object::class.java
                                )
                            } catch (e: Exception) {
                                null
                            }
                            if (fromV8Method == null) {
                                throw IllegalStateException("Unexpected generic conversion: ${Map::class.qualifiedName}")
                            }
                            GenericConverter(fromV8Method)
                        }
                    }
                }
            val result = v8.suspendFromJsInternal<Map<String, *>>(
                functionName,
                converter,
                *args,
            )
            result
        }
    }

}
