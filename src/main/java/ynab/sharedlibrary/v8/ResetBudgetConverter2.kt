package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import java.lang.reflect.Method

/**
 * Converter for resetBudget. Returns Unit.
 * Passes the first parameter object, with undefined replaced by null, to the static factory method.
 */
internal class ResetBudgetConverter2<T>(
    private val factory: Method
) : ReturnConverter<T> {

    override fun convert(params: V8Array): T {
        val callback = params.getObject(0)
        // When the first parameter object is null, null is passed on; otherwise its undefined
        // values become null.
        val cbNormalized = if (callback != null) replaceUndefinedWithNull(callback) else null

        // The factory is invoked statically with a null receiver and the normalized parameter as
        // its only argument.
        @Suppress("UNCHECKED_CAST")
        return factory.invoke(null, cbNormalized) as Unit as T
    }
}
