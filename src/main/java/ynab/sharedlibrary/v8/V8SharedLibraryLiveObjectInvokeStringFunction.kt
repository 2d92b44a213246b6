/*
 * Waits for critical tasks, runs the named JS function and returns its String result; the finally
 * block closes the argument arrays even if the call throws.
 */
package ynab.sharedlibrary.v8

internal suspend inline fun V8SharedLibraryLiveObject.invokeStringFunctionAsync(
    args: Array<Any?>,
    functionName: String
): String {
    V8SharedLibrary.waitForCriticalTasks()
    val v8Args = toV8Args(args)
    val res = try {
        v8Object.executeJSFunction(functionName, *v8Args) as String
    } finally {
        closeArrays(v8Args)
    }
    return res
}
