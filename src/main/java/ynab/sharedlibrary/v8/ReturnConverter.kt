/*
 * A single-method interface that turns a V8 argument array into one value.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import java.lang.reflect.InvocationTargetException

fun interface ReturnConverter<T> {
  @Throws(IllegalAccessException::class, InvocationTargetException::class)
  fun convert(params: V8Array): T
}
