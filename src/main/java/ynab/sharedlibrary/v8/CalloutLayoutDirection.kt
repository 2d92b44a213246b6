/*
 * Turns the string stored under a given key of a V8 object into a layout direction by matching it
 * against each entry's raw value.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

/**
 * The layout direction of a Callout View State Model
 */
enum class CalloutLayoutDirection(rawValue: String) {
    Vertical("vertical"),
    Horizontal("horizontal");

    val rawValue: String

    init {
        this.rawValue = rawValue
    }

    companion object {
        @JvmStatic
        fun fromV8Object(v8Object: V8Object, key: String): CalloutLayoutDirection {
            val rawValue = v8Object.getString(key)!!
            return getByRawValue(rawValue)
        }

        @JvmStatic
        fun getByRawValue(rawValue: String): CalloutLayoutDirection {
            // Matching is exact and case-sensitive: "Vertical" matches no entry, so first throws
            // NoSuchElementException.
            return entries.first { it.rawValue == rawValue }
        }
    }
}
