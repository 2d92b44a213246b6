/*
 * Turns the first value of a V8 callback array into a result by passing it to a reflected factory
 * method.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import java.lang.reflect.Method

class ShowCategoryWizardFirstConverter<T : Any>(private val factory: Method) : ReturnConverter<T> {
    override fun convert(params: V8Array): T {
        val arg = params.getObject(0)?.replaceUndefinedWithNull()
        // A null receiver requires a static factory method, and a null return throws instead of
        // being cast.
        val result = factory.invoke(null, arg)
            ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Boolean")
        return result as T
    }
}
