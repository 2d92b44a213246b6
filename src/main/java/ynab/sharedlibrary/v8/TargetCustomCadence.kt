/*
 * Maps the cadence strings stored in a V8 object to enum entries by rawValue.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

enum class TargetCustomCadence(val rawValue: String) {
    Monthly("monthly"),
    Yearly("yearly");

    companion object {
        @JvmStatic
        fun fromV8Object(v8Object: V8Object, key: String): TargetCustomCadence {
            return getByRawValue(v8Object.getString(key)!!)
        }
        @JvmStatic
        fun getByRawValue(rawValue: String): TargetCustomCadence {
            // first throws NoSuchElementException when nothing matches, e.g. "weekly".
            return entries.first { it.rawValue == rawValue }
        }
    }
}
