/*
 * Turns the string stored under a V8 object key into one of two enum entries by matching rawValue.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

enum class InvalidSubCategoryType(val rawValue: String) {

  Uncategorized("Uncategorized"),

  Internal("Internal");

  companion object {

    @JvmStatic
    fun fromV8Object(v8Object: V8Object, key: String): InvalidSubCategoryType {
      // A null string from the key makes !! throw.
      return getByRawValue(v8Object.getString(key)!!)
    }

    @JvmStatic
    fun getByRawValue(rawValue: String): InvalidSubCategoryType {
      // first throws NoSuchElementException when no entry matches, e.g. "Other".
      return entries.first { it.rawValue == rawValue }
    }
  }

}
