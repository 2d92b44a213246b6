package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import java.lang.reflect.Method

/**
 * For V8 methods that return an object, expect the first value to be an object
 * and pass it to the static factory method.
 */
internal class GenericReturnConverter<T>(private val factory: Method) : ReturnConverter<T> {
    override fun convert(params: V8Array): T {
        val rawObject = params.getObject(0)
        // A null first value reaches the factory as null.
        val v8Object = rawObject?.replaceUndefinedWithNull()
        // The null receiver only works because the factory is a static method.
        return factory.invoke(null, v8Object) as T
    }
}
