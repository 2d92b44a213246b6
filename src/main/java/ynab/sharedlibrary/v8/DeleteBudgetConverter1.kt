/*
 * Hands the first element of a V8 argument array to a static factory method through reflection and
 * casts the result to Unit.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import java.lang.reflect.Method

private class DeleteBudgetConverter1<T : Any>(private val factory: Method) :
    ReturnConverter<T> {
    override fun convert(params: V8Array): T {
        return factory.invoke(null, params.getObject(0)?.replaceUndefinedWithNull()) as Unit as T
    }
}
