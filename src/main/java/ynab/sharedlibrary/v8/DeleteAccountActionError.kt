/*
 * Turns error objects from the JavaScript delete-account action into a closed Kotlin type, chosen
 * by the string in the object's __code field.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

sealed interface DeleteAccountActionError {
    companion object {
        @JvmStatic
        fun fromV8Object(v8Object: V8Object): DeleteAccountActionError {
            // Any code not listed here throws an Error, so new error codes on the JavaScript side
            // must also be added here.
            return when (val code = v8Object.getString("__code")) {
                "AccountToDeleteNotFound" -> AccountToDeleteNotFound
                "AccountToDeleteHasTransaction" -> AccountToDeleteHasTransaction
                else -> throw Error("Unexpected input error code: $code")
            }
        }
    }

    data object AccountToDeleteNotFound : DeleteAccountActionError

    data object AccountToDeleteHasTransaction : DeleteAccountActionError
}
