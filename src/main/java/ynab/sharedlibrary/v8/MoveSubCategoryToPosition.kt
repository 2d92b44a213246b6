/*
 * Converts the Above or Below string that V8 uses for a subcategory position into the matching
 * enum entry.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

public enum class MoveSubCategoryToPosition(public val rawValue: String) {
    Above("Above"),
    Below("Below"), ;

    public companion object {
        @JvmStatic
        public fun getByRawValue(rawValue: String): MoveSubCategoryToPosition {
            return entries.first { it.rawValue == rawValue }
        }

        @JvmStatic
        public fun fromV8Object(v8Object: V8Object, key: String): MoveSubCategoryToPosition {
            // !! throws when getString yields null for the key, and an unknown string fails in
            // getByRawValue.
            return getByRawValue(v8Object.getString(key)!!)
        }
    }
}
