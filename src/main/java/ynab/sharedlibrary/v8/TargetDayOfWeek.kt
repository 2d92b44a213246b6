/*
 * Turns a day code, read as a long from a V8 object key, into the enum constant whose rawValue
 * matches.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

enum class TargetDayOfWeek(val rawValue: kotlin.Long) {
    Sunday(0),
    Monday(1),
    Tuesday(2),
    Wednesday(3),
    Thursday(4),
    Friday(5),
    Saturday(6);

    companion object {
        @JvmStatic
        fun fromV8Object(v8Object: V8Object, key: String): TargetDayOfWeek {
            return TargetDayOfWeek.getByRawValue(v8Object.getLong(key))
        }

        @JvmStatic
        fun getByRawValue(rawValue: kotlin.Long): TargetDayOfWeek {
            // Throws NoSuchElementException for any code outside 0 to 6.
            return values().first { it.rawValue == rawValue }
        }
    }
}
