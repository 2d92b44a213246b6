package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import java.lang.reflect.Method

/**
 * Converter for resetBudget. Returns Unit.
 * Passes the first parameter object, with undefined replaced by null, to the static factory method.
 */
internal class ResetBudgetConverter1<T>(
    private val factory: Method
) : ReturnConverter<T> {

    override fun convert(params: V8Array): T {
        val callback = params.getObject(0)
        // A null first parameter goes to the factory as null; otherwise its undefined values
        // become null first.
        val cbNormalized = if (callback != null) replaceUndefinedWithNull(callback) else null

        // The factory is called as a static method with a null receiver, taking the normalized
        // parameter.
        @Suppress("UNCHECKED_CAST")
        return factory.invoke(null, cbNormalized) as Unit as T
    }
}
