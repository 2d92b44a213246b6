/*
 * Builds T from the first V8 argument by passing its replaceUndefinedWithNull result to a static
 * factory method invoked through reflection.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import java.lang.reflect.Method

internal class MobileTransactionBuilderConverter<T>(private val factory: Method) : ReturnConverter<T> {
    override fun convert(params: V8Array): T {
        val rawValue = params.getObject(0)
        val cleanObject = rawValue?.replaceUndefinedWithNull()
        // A null result from the factory is rejected with a NullPointerException instead of being
        // cast to T.
        val result = factory.invoke(null, cleanObject)
            ?: throw NullPointerException("null cannot be cast to non-null type ynab.sharedlibrary.transactionmanager.TransactionBuilder")
        return result as T
    }
}
