/*
 * Passes the first V8 argument to a static factory method through reflection, with a null
 * receiver, and returns its result cast to Boolean.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import java.lang.reflect.Method

private class CanLoggedInUserFreshStartActiveBudgetConverter2<T : Any>(private val factory: Method) :
    ReturnConverter<T> {
    override fun convert(params: V8Array): T {
        return factory.invoke(null, params.getObject(0)?.replaceUndefinedWithNull()) as Boolean as T
    }
}
