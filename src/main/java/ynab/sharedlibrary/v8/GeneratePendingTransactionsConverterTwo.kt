/*
 * Returns, as T, what a static factory method yields for the first V8 argument, invoked through
 * reflection.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import java.lang.reflect.Method

internal class GeneratePendingTransactionsConverterTwo<T>(private val factory: Method) : ReturnConverter<T> {
    override fun convert(params: V8Array): T {
        val argument0 = params.getObject(0)?.replaceUndefinedWithNull()

        // The T cast is unchecked; a null result throws.
        @Suppress("UNCHECKED_CAST")
        return (factory.invoke(null, argument0)
            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Boolean")) as T
    }
}
