package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import java.lang.reflect.Method

/**
 * Converter for resetPassword. Returns Unit.
 * Passes the first parameter object, with undefined replaced by null, to the static factory method.
 */
internal class ResetPasswordConverter1<T>(
    private val factory: Method
) : ReturnConverter<T> {

    override fun convert(params: V8Array): T {
        val callback = params.getObject(0)
        // With no first parameter object, the factory receives null; otherwise undefined values
        // inside are replaced beforehand.
        val cbNormalized = if (callback != null) replaceUndefinedWithNull(callback) else null

        // The factory must be static, since it is invoked with a null receiver and one argument.
        @Suppress("UNCHECKED_CAST")
        return factory.invoke(null, cbNormalized) as Unit as T
    }
}
