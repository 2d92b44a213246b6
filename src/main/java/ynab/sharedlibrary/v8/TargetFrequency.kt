/*
 * Maps the raw strings weekly, monthly, yearly and custom, read from a V8 object, to enum entries
 * by exact, case-sensitive match.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

enum class TargetFrequency(val rawValue: String) {
    Weekly("weekly"),
    Monthly("monthly"),
    Yearly("yearly"),
    Custom("custom");

    companion object {
        @JvmStatic
        fun fromV8Object(v8Object: V8Object, key: String): TargetFrequency =
            getByRawValue(v8Object.getString(key)!!)

        /**
         * first throws NoSuchElementException when no entry matches, so "Weekly" fails.
         */
        @JvmStatic
        fun getByRawValue(rawValue: String): TargetFrequency =
            TargetFrequency.entries.first { it.rawValue == rawValue }
    }
}
