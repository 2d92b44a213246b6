/*
 * Decodes the errors array of an SLErrorList: V8ObjectUtils.toList turns each element into a map,
 * which is cast and passed to fromV8Map, so one unknown code fails the whole list.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.utils.V8ObjectUtils

public data class MoveAccountActionInputListError(
    val errors: List<MoveAccountActionInputError>,
) : MoveAccountActionError {
    public companion object {
        @JvmStatic
        public fun fromV8Object(array: V8Array): MoveAccountActionInputListError {
            return MoveAccountActionInputListError(
                V8ObjectUtils.toList(array)
                    .toList()
                    .map { MoveAccountActionInputError.fromV8Map(it as Map<String, String>) },
            )
        }
    }
}
