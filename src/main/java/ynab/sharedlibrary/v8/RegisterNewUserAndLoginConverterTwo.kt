/*
 * Turns the first V8 argument, after replaceUndefinedWithNull, into T through a static factory
 * method.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import java.lang.reflect.Method

internal class RegisterNewUserAndLoginConverterTwo<T>(private val factory: Method) : ReturnConverter<T> {
    override fun convert(params: V8Array): T {
        val factoryJsonObject = params.getObject(0)
        // A null argument reaches the factory as null.
        val factoryObject = factoryJsonObject?.replaceUndefinedWithNull()

        @Suppress("UNCHECKED_CAST")
        return factory(null, factoryObject) as T
    }
}
