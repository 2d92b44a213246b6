/*
 * Maps the theme strings that a V8 object carries for currency amounts onto enum values by exact
 * match on each raw string.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

enum class CurrencyAmountTheme(val rawValue: String) {
    None("none"),
    Positive("positive"),
    Negative("negative"),
    Zero("zero"),
    Warning("warning"),
    Changed("changed");

    companion object {
        @JvmStatic
        fun fromV8Object(v8Object: V8Object, key: String): CurrencyAmountTheme {
            val rawValue = v8Object.getString(key)!!
            return getByRawValue(rawValue)
        }

        @JvmStatic
        fun getByRawValue(rawValue: String): CurrencyAmountTheme {
            // Matching is exact and case-sensitive, so "Positive" or an unknown string matches no
            // entry and first throws NoSuchElementException.
            return entries.first { theme -> theme.rawValue == rawValue }
        }
    }
}
