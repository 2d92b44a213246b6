/*
 * Turns an error object from the V8 side into a sealed Kotlin error type, chosen by its "__code"
 * string. Five codes map to singleton objects, and DuplicatedSubCategoryNameInGroup also copies
 * the name and groupName fields. A null or unrecognised code throws an Error instead of returning
 * a value.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

sealed interface CreateSubCategoryActionError {
    data object InvalidSubCategoryName: CreateSubCategoryActionError

    data object MasterCategoryForNewSubCategoryNotFound: CreateSubCategoryActionError

    data object InvalidCreditCardPaymentMasterCategory: CreateSubCategoryActionError

    data object CreditCardPaymentSubCategoryNameMismatch: CreateSubCategoryActionError

    data object InvalidHiddenMasterCategory: CreateSubCategoryActionError

    /**
     * The only variant with a payload, and data-class equality compares both strings.
     */
    data class DuplicatedSubCategoryNameInGroup(val name: String, val groupName: String): CreateSubCategoryActionError

    companion object {
        // Static so that result conversion can find it by reflection.
        @JvmStatic
        fun fromV8Object(v8Object: V8Object): CreateSubCategoryActionError {
            val code = v8Object.getString("__code")

            // Returns Nothing, so it can be used as an expression in both the elvis operator and
            // the else branch.
            fun throwUnknown(): Nothing {
                throw Error("Unexpected input error code: $code")
            }

            // A null code throws before any match. For example, a code "Foo" reaches else and
            // throws "Unexpected input error code: Foo".
            return when (code ?: throwUnknown()) {
                "InvalidSubCategoryName" -> InvalidSubCategoryName
                "MasterCategoryForNewSubCategoryNotFound" -> MasterCategoryForNewSubCategoryNotFound
                "InvalidCreditCardPaymentMasterCategory" -> InvalidCreditCardPaymentMasterCategory
                "CreditCardPaymentSubCategoryNameMismatch" -> CreditCardPaymentSubCategoryNameMismatch
                "InvalidHiddenMasterCategory" -> InvalidHiddenMasterCategory
                "DuplicatedSubCategoryNameInGroup" -> {
                    // These fields are read only for this code.
                    val name = v8Object.getString("name");
                    val groupName = v8Object.getString("groupName");

                    DuplicatedSubCategoryNameInGroup(name = name, groupName = groupName);
                }
                else -> throwUnknown()
            };
        }
    }
}
