/*
 * Maps error objects returned from JavaScript onto a closed set of Kotlin error cases, each a
 * singleton data object. `fromV8Object` reads the object's "__code" string and returns the case
 * whose name matches it exactly.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

public sealed interface EditSubCategoryTargetAmountActionError {
    public data object SubCategoryToEditTargetAmountInvalidAmount : EditSubCategoryTargetAmountActionError

    public data object SubCategoryToEditTargetAmountNotEditable : EditSubCategoryTargetAmountActionError

    public data object SubCategoryToEditTargetAmountNotFound : EditSubCategoryTargetAmountActionError

    public data object SubCategoryToEditTargetAmountHasNoTarget : EditSubCategoryTargetAmountActionError


    public companion object {
        @JvmStatic
        public fun fromV8Object(v8Object: V8Object): EditSubCategoryTargetAmountActionError {
            // An unrecognised code throws `Error`, not an exception subtype, and the message
            // includes the received code.
            return when (val code = v8Object.getString("__code")) {
                "SubCategoryToEditTargetAmountInvalidAmount" -> SubCategoryToEditTargetAmountInvalidAmount

                "SubCategoryToEditTargetAmountNotEditable" -> SubCategoryToEditTargetAmountNotEditable

                "SubCategoryToEditTargetAmountNotFound" -> SubCategoryToEditTargetAmountNotFound

                "SubCategoryToEditTargetAmountHasNoTarget" -> SubCategoryToEditTargetAmountHasNoTarget

                else -> throw Error("Unexpected input error code: " + code)
            }
        }

    }

}
