/*
 * Converts the first V8 callback argument, with undefined mapped to null, into T by calling a
 * static factory method.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import java.lang.reflect.Method

internal class FamilyPlanManagerNameViewStateModelSubmitConverter<T>(private val factory: Method) : ReturnConverter<T> {
  @Suppress("UNCHECKED_CAST")
  override fun convert(params: V8Array): T {
    val resultV8Object = params.getObject(0)
    val nonNullResult = resultV8Object?.let{ replaceUndefinedWithNull(resultV8Object) }
    return factory.invoke(null, nonNullResult) as T
  }
}
