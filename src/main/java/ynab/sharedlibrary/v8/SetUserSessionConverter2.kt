package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import java.lang.reflect.Method

/**
 * Converter for setUserSession results, built through the reflected factory.
 */
class SetUserSessionConverter2<T>(
    private val factory: Method
) : ReturnConverter<T> {
    override fun convert(params: V8Array): T {
        // Static call with a null receiver, passing the first argument; the factory must return
        // Unit.
        return factory.invoke(null, params.getObject(0)?.let { replaceUndefinedWithNull(it) }) as Unit as T
    }
}
