/*
 * Produces T by passing the first V8 argument to a factory method invoked by reflection.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import java.lang.reflect.Method

internal class MigrateAllLocalBudgetsConverter1<T>(
  private val factory: Method
) : ReturnConverter<T> {
  override fun convert(params: V8Array): T {
    // A null element 0 is forwarded as null.
    val jsObject0 = params.getObject(0)?.let { replaceUndefinedWithNull(it) }
    return factory(null, jsObject0) as T
  }
}
