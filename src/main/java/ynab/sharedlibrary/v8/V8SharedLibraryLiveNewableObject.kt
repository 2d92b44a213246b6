/*
 * Base for live objects created in JavaScript at construction by calling
 * ynab_mobile.createObjectInstance with the class name and arguments, keeping the returned
 * V8Object.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object

abstract class V8SharedLibraryLiveNewableObject(
  v8: V8,
  jsClassName: String,
  vararg args: Any?
) : V8SharedLibraryLiveObject(v8) {
  final override val v8Object: V8Object = v8.getObject("ynab_mobile").let { ynabMobile ->
    try {
      @Suppress("BlockingMethodInNonBlockingContext")
      (ynabMobile.executeJSFunction("createObjectInstance", jsClassName, *args) as V8Object)
    } finally {
      ynabMobile.close()
    }
  }
}
