/*
 * Runs a named JS function on the shared V8 runtime and returns its Boolean result, serialising
 * only critical functions on the API mutex.
 */
package ynab.sharedlibrary.v8

import kotlinx.coroutines.sync.withLock
import ynab.sharedlibrary.waitForUnlock

internal class UpcomingTransactionNowExecuteJs(
  private val v8SharedLibrary: V8SharedLibraryBase,
) {
  suspend operator fun invoke(
    functionName: String,
    args: Array<Any?>
  ): Boolean {
    // Suspends until the runtime exists, before any mutex handling.
    val v8 = v8SharedLibrary.awaitV8Runtime()
    // Non-critical calls only wait for the API mutex to be free; critical calls hold it while running.
    return if (!v8SharedLibrary.criticalFunctions.contains(functionName)) {
      v8SharedLibrary.apiMutex.waitForUnlock()

      v8SharedLibrary.suspendFromJsInternal(
        v8 = v8,
        functionName = functionName,
        converter = v8SharedLibrary.converters().booleanConverter,
        args = *args,
      )
    } else {
      // Holding the lock for the whole JS call keeps any two critical calls from running at once.
      v8SharedLibrary.apiMutex.withLock {
        v8SharedLibrary.suspendFromJsInternal(
          v8 = v8,
          functionName = functionName,
          converter = v8SharedLibrary.converters().booleanConverter,
          args = *args,
        )
      }
    }
  }
}
