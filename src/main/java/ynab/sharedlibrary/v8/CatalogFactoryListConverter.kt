/*
 * Converts argument zero of a V8 array into T with a static factory Method called by reflection,
 * after replaceUndefinedWithNull.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import java.lang.reflect.Method

internal class CatalogFactoryListConverter<T>(private val factory: Method) : ReturnConverter<T> {
    override fun convert(params: V8Array): T {
        val rawValue = params.getObject(0)
        val cleanObject = rawValue?.replaceUndefinedWithNull()
        // Unchecked cast: a mismatched T surfaces later, at the caller's use.
        val result = factory.invoke(null, cleanObject)
            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Boolean")
        return result as T
    }
}
