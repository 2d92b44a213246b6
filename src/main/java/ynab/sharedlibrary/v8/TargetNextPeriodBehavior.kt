/*
 * Maps the raw strings set_aside, refill_up_to and have_balance, read from a V8 object, to enum
 * entries by exact match.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

enum class TargetNextPeriodBehavior(val rawValue: String) {
    SetAside("set_aside"),
    RefillUpTo("refill_up_to"),
    HaveBalance("have_balance");

    companion object {
        /**
         * A null value fails at !!, and an unknown string fails in getByRawValue with
         * NoSuchElementException.
         */
        @JvmStatic
        fun fromV8Object(v8Object: V8Object, key: String): TargetNextPeriodBehavior =
            getByRawValue(v8Object.getString(key)!!)

        @JvmStatic
        fun getByRawValue(rawValue: String): TargetNextPeriodBehavior =
            TargetNextPeriodBehavior.entries.first { it.rawValue == rawValue }
    }
}
