/*
 * Turns the first V8 argument into T by cleaning it with replaceUndefinedWithNull and passing it
 * to a reflected factory method.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import java.lang.reflect.Method

internal class CatalogFactoryConverter<T>(private val factory: Method) : ReturnConverter<T> {
    override fun convert(params: V8Array): T {
        val rawValue = params.getObject(0)
        val cleanObject = rawValue?.replaceUndefinedWithNull()
        // The null receiver means factory must be static; a null result throws.
        val result = factory.invoke(null, cleanObject)
            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Boolean")
        return result as T
    }
}
