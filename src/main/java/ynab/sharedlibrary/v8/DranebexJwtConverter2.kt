/*
 * Turns the first element of a V8 result array into a String through a reflective static factory
 * method.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import java.lang.reflect.Method

class DranebexJwtConverter2<T>(
  private val factory: Method,
) : ReturnConverter<T> {

  override fun convert(params: V8Array): T {
    return factory.invoke(
      null,
      params.getObject(0)?.replaceUndefinedWithNull(),
    ) as String as T
  }
}
