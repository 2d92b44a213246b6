/*
 * Turns the first V8 argument into T by calling a static factory method through reflection.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import java.lang.reflect.Method

internal class GenericConverter<T>(
        private val factory: Method
) : ReturnConverter<T> {
    override fun convert(params: V8Array): T {
        // If there is no first argument, obj is null and is passed to the factory as is.
        val obj = params.getObject(0)?.replaceUndefinedWithNull()
        @Suppress("UNCHECKED_CAST")
        return factory.invoke(null, obj) as T
    }
}
