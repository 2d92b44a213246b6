/*
 * Exposes one named JavaScript function on the shared V8 runtime as a suspend function that
 * returns a LoginResult. invoke obtains the runtime from base first, then either holds or only
 * waits out the API mutex, and finally lets base run the call with its login result converter.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import ynab.sharedlibrary.waitForUnlock

public class V8SharedLibraryGeneratedLoginUserSessionToken(
  private val base: V8SharedLibraryBase,
  private val functionName: String,
  private val args: Array<Any>
) : suspend (CoroutineScope) -> LoginResult {
  override suspend operator fun invoke(scope: CoroutineScope): LoginResult {
    val v8 = base.awaitV8Runtime()

    // Critical functions hold the API mutex while running; others only wait until it is released.
    return if (base.criticalFunctions.contains(functionName)) {
      base.apiMutex.withLock {
        suspendFromJs(v8)
      }
    } else {
      base.apiMutex.waitForUnlock()

      suspendFromJs(v8)
    }
  }

  private suspend fun suspendFromJs(v8: V8): LoginResult = base.suspendFromJsInternal(v8, functionName,
      base.converters().loginResultConverter, *args.copyOf())
}
