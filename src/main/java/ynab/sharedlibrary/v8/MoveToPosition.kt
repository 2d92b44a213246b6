/*
 * Maps the raw strings read from a V8 object onto the Above and Below positions by exact match.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

enum class MoveToPosition(val rawValue: String) {
    Above("Above"),
    Below("Below"),
    ;

    companion object {
        @JvmStatic
        fun fromV8Object(v8Object: V8Object, key: String): MoveToPosition {
            val rawValue = v8Object.getString(key)!!
            return getByRawValue(rawValue)
        }

        @JvmStatic
        fun getByRawValue(rawValue: String): MoveToPosition {
            // Throws NoSuchElementException when no entry's raw value matches; the comparison is
            // case-sensitive.
            return entries.first { it.rawValue == rawValue }
        }
    }

}
