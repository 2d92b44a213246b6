/*
 * Turns an error object returned from V8 into a MoveAccountActionError by reading its __code
 * string. An SLErrorList code hands its errors array to MoveAccountActionInputListError, two codes
 * map to fixed objects, and any other code throws Error instead of returning a default.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

public sealed interface MoveAccountActionError {
    public data object AccountToMoveNotFound : MoveAccountActionError

    public data object ReferenceAccountNotFound : MoveAccountActionError

    public companion object {
        @JvmStatic
        public fun fromV8Object(v8Object: V8Object): MoveAccountActionError {
            return with(v8Object) {
                when (val code = getString("__code")) {
                    "SLErrorList" ->
                        MoveAccountActionInputListError.fromV8Object(getArray("errors"))
                    "AccountToMoveNotFound" -> AccountToMoveNotFound
                    "ReferenceAccountNotFound" -> ReferenceAccountNotFound
                    else -> throw Error("Unexpected input error code: $code")
                }
            }
        }
    }
}
