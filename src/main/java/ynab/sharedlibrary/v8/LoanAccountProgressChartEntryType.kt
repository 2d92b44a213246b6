/*
 * Maps the raw strings that the JavaScript side uses for loan progress chart entries onto enum
 * constants.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

enum class LoanAccountProgressChartEntryType(val rawValue: String) {

    Paid("paid"),

    ThisMonth("thisMonth"),

    Balance("balance");

    companion object {
        @JvmStatic
        fun fromV8Object(v8Object: V8Object, key: String): LoanAccountProgressChartEntryType {
            val stringValue = v8Object.getString(key)
            return getByRawValue(stringValue)
        }

        /**
         * first throws NoSuchElementException for any unmatched value; matching is exact and
         * case-sensitive, so "Paid" fails.
         */
        @JvmStatic
        fun getByRawValue(rawValue: String) = entries.first { it.rawValue == rawValue }
    }
}
