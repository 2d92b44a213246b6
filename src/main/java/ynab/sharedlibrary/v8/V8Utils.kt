/*
 * Converts Kotlin lists and maps into J2V8 arrays and objects, recursing into nested lists and
 * maps and copying nulls, numbers, strings, booleans and existing V8 handles. Each public entry
 * point makes a per-call cache, the private converters put every array and object they create into
 * it, and the entry point returns a twin of the root before closing all cached handles. The caller
 * ends up holding just that one handle. A value of any other type aborts the conversion with
 * IllegalStateException.
 */
package ynab.sharedlibrary.v8

import kotlinx.datetime.Instant
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import java.util.Hashtable

object V8Utils {

    @JvmStatic
    fun toV8Array(v8: V8, list: List<Any?>): V8Array {
        // Every V8 object created during the conversion is cached here and released once the result is twinned
        val cache = Hashtable<Any, V8Object>()
        try {
            // The twin is a second handle to the same JS array, so it stays usable after the
            // finally block closes the cached root handle.
            return toV8Array(v8, list, cache).twin()
        } finally {
            for (v in cache.values) {
                v.close()
            }
        }
    }

    @JvmStatic
    fun toV8Object(v8: V8, map: Map<*, *>): V8Object {
        val cache = Hashtable<Any, V8Object>()
        try {
            return toV8Object(v8, map, cache).twin()
        } finally {
            for (v in cache.values) {
                v.close()
            }
        }
    }

    private fun toV8Array(v8: V8, list: List<*>, cache: MutableMap<Any, V8Object>): V8Array {
        // Lists are keyed by identity through ListWrapper, so one list instance seen twice maps to
        // one V8Array, while two equal but distinct lists become separate arrays.
        val lw = ListWrapper(
            list
        )
        cache[lw]?.let {
            return it as V8Array
        }

        val result = V8Array(v8)
        // Registered before the elements are converted, so a list that contains itself gets back
        // this partly filled array instead of recursing without end.
        cache[lw] = result
        try {
            val size = list.size
            for (i in 0 until size) {
                val e = list[i]
                pushValue(v8, result, e, cache)
            }
            return result
        } catch (e: IllegalStateException) {
            result.close()
            throw e
        }
    }

    private fun toV8Object(v8: V8, map: Map<*, *>, cache: MutableMap<Any, V8Object>): V8Object {
        cache[map]?.let {
            return it
        }

        val result = V8Object(v8)
        cache[map] = result
        try {
            for (e in map.entries) {
                val key = e.key
                val value = e.value
                // Keys go through toString, so a key 1 becomes the property "1".
                setValue(v8, result, key.toString(), value, cache)
            }
            return result
        } catch (e: IllegalStateException) {
            result.close()
            throw e
        }
    }

    private fun pushValue(v8: V8, result: V8Array, value: Any?, cache: MutableMap<Any, V8Object>) {
        when (value) {
            null -> {
                result.pushNull()
            }
            is Int -> {
                result.push(value)
            }
            is Long -> {
                result.push(value)
            }
            is Double -> {
                result.push(value)
            }
            is Float -> {
                // A Float is passed as Any, so it reaches the push overload that takes an Object;
                // setValue instead widens it to Double, turning 1.5f into 1.5.
                result.push(value as Any)
            }
            is String -> {
                result.push(value)
            }
            is Boolean -> {
                result.push(value)
            }
            is V8Object -> {
                // A caller's V8Object is pushed as it is and never cached, so it is not closed
                // here.
                result.push(value)
            }
            is Map<*, *> -> {
                result.push(toV8Object(v8, value, cache))
            }
            is List<*> -> {
                result.push(toV8Array(v8, value, cache))
            }
            else -> {
                throw IllegalStateException("Unsupported Object of type: " + value.javaClass)
            }
        }
    }

    private fun setValue(v8: V8, result: V8Object, key: String, value: Any?, cache: MutableMap<Any, V8Object>) {
        when (value) {
            null -> {
                result.addNull(key)
            }
            is Int -> {
                result.add(key, value)
            }
            is Long -> {
                result.add(key, value)
            }
            is Double -> {
                result.add(key, value)
            }
            is Float -> {
                result.add(key, value.toDouble())
            }
            is String -> {
                result.add(key, value)
            }
            is Boolean -> {
                result.add(key, value)
            }
            is V8Object -> {
                result.add(key, value)
            }
            is Map<*, *> -> {
                result.add(key, toV8Object(v8, value, cache))
            }
            is List<*> -> {
                result.add(key, toV8Array(v8, value, cache))
            }
            is Instant -> {
                // Object values also accept an Instant, stored as epoch milliseconds; in pushValue
                // an Instant falls to the else branch.
                result.add(key, value.toV8Value())
            }
            else -> {
                throw IllegalStateException("Unsupported Object of type: " + value.javaClass)
            }
        }
    }

    // Cache key that compares lists by identity instead of by content
    @Suppress("EqualsOrHashCode")
    class ListWrapper(private val list: List<*>) {

        override fun equals(other: Any?): Boolean {
            return other is ListWrapper && other.list === list
        }

        override fun hashCode(): Int {
            return System.identityHashCode(list)
        }

    }
}

/** A point in time reaches JS as its epoch milliseconds. */
internal fun Instant.toV8Value(): Long = toEpochMilliseconds()
