/*
 * Builds a FamilyInviteResponse from the first V8 array element via a reflected factory method.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import java.lang.reflect.Method
import ynab.sharedlibrary.FamilyInviteResponse

internal class FamilyInviteResponseReturnConverter(private val factory: Method) : ReturnConverter<FamilyInviteResponse> {
  override fun convert(params: V8Array): FamilyInviteResponse = params
    .getObject(0)
    ?.replaceUndefinedWithNull()
    .let {
      // Invoked statically (null receiver); a null element bypasses replaceUndefinedWithNull and
      // reaches the factory as null.
      factory(null, it) as FamilyInviteResponse
    }
}
