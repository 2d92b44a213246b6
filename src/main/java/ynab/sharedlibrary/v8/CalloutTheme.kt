package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

/**
 * The theming of a Callout View State Model, describing if the message might be prominent or more subtle
 */
enum class CalloutTheme(rawValue: String) {
    Prominent("prominent"),
    Subtle("subtle");

    val rawValue: String

    init {
        this.rawValue = rawValue
    }

    companion object {
        @JvmStatic
        fun fromV8Object(v8Object: V8Object, key: String): CalloutTheme {
            // A null from getString fails here with NullPointerException before any lookup.
            val rawValue = v8Object.getString(key)!!
            return getByRawValue(rawValue)
        }

        @JvmStatic
        fun getByRawValue(rawValue: String): CalloutTheme {
            // Only "prominent" or "subtle" match exactly; anything else throws
            // NoSuchElementException.
            return entries.first { it.rawValue == rawValue }
        }
    }
}
