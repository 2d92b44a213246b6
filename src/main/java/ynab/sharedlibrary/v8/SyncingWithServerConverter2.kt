package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import java.lang.reflect.Method

/**
 * Converts the first value returned from JavaScript through the given static factory method.
 */
class SyncingWithServerConverter2<T>(private val factory: Method) : ReturnConverter<T> {

    override fun convert(params: V8Array): T {
        val syncingWithServerField: V8Object? = params.getObject(0)
        // Only element 0 of params is read, and a null result from factory is rejected with
        // NullPointerException.
        return (factory.invoke(null, syncingWithServerField?.replaceUndefinedWithNull())
            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Unit")) as T
    }
}
