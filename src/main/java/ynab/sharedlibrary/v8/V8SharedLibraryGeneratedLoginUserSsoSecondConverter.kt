/*
 * Reflectively calls factory with a null receiver on the first V8 array entry to get a
 * LoginResult.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import java.lang.reflect.Method

public class V8SharedLibraryGeneratedLoginUserSsoSecondConverter(
    private val factory: Method
) : ReturnConverter<LoginResult> {
    override fun convert(params: V8Array): LoginResult {
        // Any other return type throws ClassCastException here.
        return factory.invoke(
                null,
                params.getObject(0)?.replaceUndefinedWithNull()
        ) as LoginResult
    }
}
