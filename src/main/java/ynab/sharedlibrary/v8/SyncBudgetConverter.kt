package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import java.lang.reflect.Method

/**
 * Converts the first value returned from JavaScript through the given static factory method.
 */
class SyncBudgetConverter<T>(private val factory: Method) : ReturnConverter<T> {

    override fun convert(params: V8Array): T {
        val syncingWithServerField: V8Object? = params.getObject(0)
        // The null target means factory must be static; a null return throws NullPointerException
        // naming kotlin.Boolean.
        return (factory.invoke(null, syncingWithServerField?.replaceUndefinedWithNull())
            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Boolean")) as T
    }
}
