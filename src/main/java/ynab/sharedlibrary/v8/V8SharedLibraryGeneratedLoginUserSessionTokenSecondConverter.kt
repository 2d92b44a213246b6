/*
 * Builds a LoginResult from element 0 of a V8 array through a reflective call to factory without a
 * receiver.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import java.lang.reflect.Method

public class V8SharedLibraryGeneratedLoginUserSessionTokenSecondConverter(
    private val factory: Method
) : ReturnConverter<LoginResult> {
    override fun convert(params: V8Array): LoginResult {
        return factory.invoke(
                null,
                params.getObject(0)?.replaceUndefinedWithNull()
        ) as LoginResult
    }
}
