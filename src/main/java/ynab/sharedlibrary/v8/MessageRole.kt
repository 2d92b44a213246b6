/*
 * Maps the raw strings used on the JavaScript side to MessageRole entries, either directly or from
 * a named property of a V8Object.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

enum class MessageRole(val rawValue: String) {
    Primary("primary"),
    Secondary("secondary"),
    Positive("positive"),
    Warning("warning"),
    Negative("negative");

    companion object {
        @JvmStatic
        fun getByRawValue(rawValue: String): MessageRole =
            entries.first {
                it.rawValue == rawValue
            }

        @JvmStatic
        fun fromV8Object(v8Object: V8Object, key: String): MessageRole {
            // The !! throws NullPointerException if getString yields null for this key.
            val rawValue = v8Object.getString(key)!!
            return getByRawValue(rawValue)
        }
    }
}
