/*
 * Maps the first V8 array element to a Boolean via a reflected factory method.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import java.lang.reflect.Method

class BooleanReturnConverter(private val factory: Method) : ReturnConverter<Boolean> {
  override fun convert(params: V8Array): Boolean = params
    .getObject(0)
    ?.replaceUndefinedWithNull()
    .let {
      // Null receiver: the factory is invoked as a static method.
      factory(null, it) as Boolean
    }
}
