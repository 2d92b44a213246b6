/*
 * Converts element 0 of a V8 array into a LoginResult by invoking factory reflectively as a static
 * method.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import java.lang.reflect.Method

public class V8SharedLibraryGeneratedLoginUserSsoFirstConverter(
  private val factory: Method
) : ReturnConverter<LoginResult> {
  override fun convert(params: V8Array): LoginResult = 
      factory.invoke(null, params.getObject(0)?.replaceUndefinedWithNull() ) as
      LoginResult
}
