package ynab.sharedlibrary.v8

import kotlinx.coroutines.sync.withLock
import ynab.sharedlibrary.waitForUnlock

/**
 * Executes a function on the JavaScript layer and discards its result.
 *
 * @param functionName The name of the function to execute on the JavaScript layer
 * @param args Function arguments to pass to the JavaScript layer
 */
@Throws(ConverterException::class)
@Suppress("UNCHECKED_CAST")
internal suspend inline fun V8SharedLibraryBase.executeJsSyncingWithServer(functionName: String, vararg args: Any?): Unit {
    val v8 = awaitV8Runtime()
    // Non-critical functions wait for apiMutex to be released but never hold it, so this code does
    // not serialize them against each other.
    if (!criticalFunctions.contains(functionName)) {

        //NOTE: Functions outside the critical set do not take the API mutex themselves;
        //they only wait until no critical call is holding it.
        apiMutex.waitForUnlock()
        val converter: ReturnConverter<Unit> = converters().voidConverter as ReturnConverter<Unit>
        val result = v8.suspendFromJsInternal<Unit>(
            functionName,
            converter,
            *args,
        )
        return result
    }
    else {
        // Critical functions hold apiMutex for the whole call, and voidConverter discards the
        // result.
        return apiMutex.withLock {
            val converter: ReturnConverter<Unit> = converters().voidConverter as ReturnConverter<Unit>
            val result = v8.suspendFromJsInternal<Unit>(
                functionName,
                converter,
                *args,
            )
            result
        }
    }

}
