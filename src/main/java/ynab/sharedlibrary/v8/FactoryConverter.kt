/*
 * Turns the first element of a V8 argument array, after replaceUndefinedWithNull, into T by
 * passing it to a static factory method.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import java.lang.reflect.Method

internal class FactoryConverter<T>(private val factory: Method) : ReturnConverter<T> {

    @Suppress("UNCHECKED_CAST")
    override fun convert(params: V8Array): T {
        val error = params.getObject(0)
                ?.let { replaceUndefinedWithNull(it) }

        return factory.invoke(null, error) as T
    }
}
