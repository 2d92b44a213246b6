/*
 * Passes a V8 callback's first argument, with undefined replaced by null, to a static reflected
 * factory returning a Boolean.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import java.lang.reflect.Method

class PerformPendingCalculationsConverter2<T>(private val factory: Method) : ReturnConverter<T> {
    override fun convert(params: V8Array): T {
        val payload = params.getObject(0)
        // A null payload skips replacement.
        val replaced = payload?.let { replaceUndefinedWithNull(it) }
        @Suppress("UNCHECKED_CAST")
        return factory.invoke(null, replaced) as Boolean as T
    }
}
