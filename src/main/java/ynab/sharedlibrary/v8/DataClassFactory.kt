/*
 * Contract for companion objects that build a typed Kotlin value from a V8 object.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import java.lang.reflect.InvocationTargetException

interface DataClassFactory<T> {
  @Throws(IllegalAccessException::class, InvocationTargetException::class)
  fun fromV8Object(v8Object: V8Object) : T
}
