/*
 * Wraps a static factory method in a ReturnConverter, so that the first value of a V8 array
 * becomes a T.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import java.lang.reflect.Method

/** A converter that wraps a fromV8Object static method */
class MemberDetailsFactoryConverter<T>(private val factory: Method) : ReturnConverter<T> {
    override fun convert(params: V8Array): T {
        // The factory is invoked with a null receiver, which requires a static method. A missing
        // first object reaches it as null.
        val obj = params.getObject(0)?.let(V8Object::replaceUndefinedWithNull)
        @Suppress("UNCHECKED_CAST")
        return factory.invoke(null, obj) as T
    }
}
