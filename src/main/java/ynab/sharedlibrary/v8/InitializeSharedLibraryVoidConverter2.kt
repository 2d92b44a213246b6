package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import java.lang.reflect.Method

/**
 * [ReturnConverter] that passes the first parameter to the [factory] function, which must return a non-null value.
 *
 * @param T the expected type the [factory] returns that will be returned by [convert].
 * @property factory The static method to call with the first parameter. The [factory] method must be a static method.
 */
class InitializeSharedLibraryVoidConverter2<T : Any>(private val factory: Method) : ReturnConverter<T> {

    override fun convert(params: V8Array): T {
        val firstParam = params.getObject(0)
        // A null first parameter reaches the factory as null; only non-null values are cleaned of
        // undefined.
        val data = firstParam?.replaceUndefinedWithNull()
        // The receiver is null because the factory is static; a null or non-Unit result fails the
        // cast.
        @Suppress("UNCHECKED_CAST")
        return (factory.invoke(null, data) as Unit) as T
    }
}
