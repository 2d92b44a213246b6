package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Converts the first callback parameter, with undefined mapped to null, into T through the given
 * factory method.
 */
class SaveValidationErrorCollectionConverter<T>(private val factory: Method) : ReturnConverter<T> {
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun convert(params: V8Array): T {
        // Only index 0 of the callback parameters is read; any further parameters are ignored.
        val obj: V8Object? = params.getObject(0)
        val falseFailureResult = obj?.let { replaceUndefinedWithNull(it) }

        // The factory receives null for an undefined value. If it returns null, this throws
        // NullPointerException instead of returning null.
        return (factory.invoke(null, falseFailureResult) as? T)
            ?: throw NullPointerException("null cannot be cast to non-null type ynab.sharedlibrary.v8.ValidationErrorCollection")
    }
}
