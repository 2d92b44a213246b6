/*
 * Resolves category-type strings read from V8 objects under a caller-given key by matching each
 * constant's rawValue exactly.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

enum class DisplayCategoryType(val rawValue: String) {
    Pinned("pinned"),
    DebtPayment("debt_payment"),
    Standard("standard");
    companion object {
        @JvmStatic
        fun fromV8Object(v8Object: V8Object, key: String): DisplayCategoryType {
            return getByRawValue(v8Object.getString(key)!!)
        }

        @JvmStatic
        fun getByRawValue(rawValue: String): DisplayCategoryType {
            // An unknown string, for example "Pinned" rather than "pinned", throws
            // NoSuchElementException.
            return entries.first { it.rawValue == rawValue }
        }
    }
}
