/*
 * Maps a fixed set of snooze locations to the exact strings used on the JavaScript side. It turns
 * a string read from a V8Object back into an entry by matching that string.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import java.util.NoSuchElementException

public enum class SnoozeLocation(
    public val rawValue: String
) {
    Inspector("Inspector"),

    MoveMoney("Move Money Popover"),

    CategoryDetails("Category Details"),

    KeypadBanner("Keypad Banner"),

    LongPressCategory("Long press category on Budget screen (iOS)"),

    SwipeCategory("Swipe left (iOS)");

    public companion object {
        @JvmStatic
        public fun fromV8Object(v8Object: V8Object, key: String): SnoozeLocation {
            // If getString returns null, the !! throws a NullPointerException.
            val rawValue = v8Object.getString(key)!!
            return getByRawValue(rawValue)
        }

        /**
         * Matching is exact and case-sensitive against rawValue; an unknown string makes first
         * throw NoSuchElementException.
         */
        @JvmStatic
        public fun getByRawValue(rawValue: String): SnoozeLocation =
                entries.first { it.rawValue == rawValue }
    }
}
