/*
 * Passes the first V8 argument, after replaceUndefinedWithNull, to a static factory method and
 * returns the result as T.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import java.lang.reflect.Method

public class RecordSubscriptionReceiptConverter<T>(private val factory: Method) : ReturnConverter<T> {
    public override fun convert(params: V8Array): T =
        (factory(null, params.getObject(0)?.replaceUndefinedWithNull()) as T)
}
