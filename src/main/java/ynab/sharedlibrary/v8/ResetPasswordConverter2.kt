package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import java.lang.reflect.Method

/**
 * Converter for resetPassword. Returns Unit.
 * Passes the first parameter object, with undefined replaced by null, to the static factory method.
 */
internal class ResetPasswordConverter2<T>(
    private val factory: Method
) : ReturnConverter<T> {

    override fun convert(params: V8Array): T {
        val callback = params.getObject(0)
        // A null first parameter skips normalization and reaches the factory as null; otherwise
        // undefined becomes null.
        val cbNormalized = if (callback != null) replaceUndefinedWithNull(callback) else null

        // Invoked with a null receiver, so the factory must be a static method taking one
        // argument.
        @Suppress("UNCHECKED_CAST")
        return factory.invoke(null, cbNormalized) as Unit as T
    }
}
