/*
 * Converts the first value of a V8 argument array into T by invoking a static factory Method
 * reflectively on its replaceUndefinedWithNull form.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import java.lang.reflect.Method

internal class MobileTransactionBuilderListConverter<T>(private val factory: Method) : ReturnConverter<T> {
    override fun convert(params: V8Array): T {
        val rawValue = params.getObject(0)
        // A null first argument skips cleaning and is passed to the factory as null.
        val cleanObject = rawValue?.replaceUndefinedWithNull()
        val result = factory.invoke(null, cleanObject)
            ?: throw NullPointerException("null cannot be cast to non-null type ynab.sharedlibrary.transactionmanager.TransactionBuilder")
        return result as T
    }
}
