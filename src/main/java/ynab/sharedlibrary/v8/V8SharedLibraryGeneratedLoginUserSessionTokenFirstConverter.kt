/*
 * Turns the first value of a V8 result array into a LoginResult by calling the static factory
 * method reflectively.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import java.lang.reflect.Method

public class V8SharedLibraryGeneratedLoginUserSessionTokenFirstConverter(
  private val factory: Method
) : ReturnConverter<LoginResult> {
  override fun convert(params: V8Array): LoginResult = 
      factory.invoke(null, params.getObject(0)?.replaceUndefinedWithNull() ) as
      LoginResult
}
