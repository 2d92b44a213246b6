/*
 * Maps six flag colors to the raw strings read from V8 objects.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

enum class Flag(
    val rawValue: String
) {
    Red("Red"),
    Orange("Orange"),
    Yellow("Yellow"),
    Green("Green"),
    Blue("Blue"),
    Purple("Purple");

    companion object {
        @JvmStatic
        fun getByRawValue(rawValue: String): Flag {
            // first throws NoSuchElementException when no rawValue matches, and the match is
            // case-sensitive.
            return entries.first { it.rawValue == rawValue }
        }

        @JvmStatic
        fun fromV8Object(
            v8Object: V8Object,
            key: String
        ): Flag {
            // The !! throws NullPointerException when getString yields null.
            return getByRawValue(rawValue = v8Object.getString(key)!!)
        }
    }
}
