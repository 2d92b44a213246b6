/*
 * Decodes one input validation error from V8, taking its __code from either a V8Object or a plain
 * map. Both paths end in fromCode, which accepts only AccountToMoveSameAsReference and throws
 * Error for anything else.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

public sealed interface MoveAccountActionInputError {
    public data object AccountToMoveSameAsReference : MoveAccountActionInputError

    public companion object {
        @JvmStatic
        public fun fromV8Object(v8Object: V8Object): MoveAccountActionInputError {
            return fromCode(v8Object.getString("__code"))
        }

        @JvmStatic
        public fun fromV8Map(v8Map: Map<String, String>): MoveAccountActionInputError {
            // A map without __code throws at !! before fromCode runs.
            return fromCode(v8Map["__code"]!!)
        }

        @JvmStatic
        public fun fromCode(code: String): MoveAccountActionInputError {
            return when (code) {
                "AccountToMoveSameAsReference" -> AccountToMoveSameAsReference
                else -> throw Error("Unexpected input error code: $code")
            }
        }
    }
}
