/*
 * Turns a JavaScript error object into a Kotlin error, choosing the case by the object's "__code"
 * string. Only the duplicate-name case carries data: the conflicting name.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

sealed interface CreateMasterCategoryActionError {
  companion object {
    @JvmStatic
    fun fromV8Object(v8Object: V8Object): CreateMasterCategoryActionError {
      // For example, { __code: "DuplicatedMasterCategoryName", name: "Bills" } becomes
      // DuplicatedMasterCategoryName("Bills"). Any other code throws an Error instead of returning
      // a value.
      return when (val code = v8Object.getString("__code")) {
        "InvalidMasterCategoryName" -> InvalidMasterCategoryName
        "DuplicatedMasterCategoryName" -> {
          val name = v8Object.getString("name")
          DuplicatedMasterCategoryName(name)
        }

        else -> throw Error("Unexpected input error code: $code")
      }
    }
  }

  object InvalidMasterCategoryName : CreateMasterCategoryActionError {

    /**
     * Equality is by type alone, and the hash code is a fixed constant.
     */
    override fun equals(other: Any?) = other is InvalidMasterCategoryName

    override fun hashCode() = -772998834

    override fun toString() = "InvalidMasterCategoryName"

  }
  data class DuplicatedMasterCategoryName(
    val name: String,
  ) : CreateMasterCategoryActionError
}
