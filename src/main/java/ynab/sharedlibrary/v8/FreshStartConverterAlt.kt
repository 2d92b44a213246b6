/*
 * Element 0 of the JS result goes through replaceUndefinedWithNull when non-null, then a static
 * factory whose result is cast to T.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import java.lang.reflect.Method

class FreshStartConverterAlt<T>(private val factory: Method) : ReturnConverter<T> {
    override fun convert(params: V8Array): T = factory(null, params.getObject(
            0
    )?.run(::replaceUndefinedWithNull)) as T
}
