/*
 * Waits for critical tasks, runs the named JS function only for its side effects, discards its
 * result, then closes the argument arrays.
 */
package ynab.sharedlibrary.v8

internal suspend inline fun V8SharedLibraryLiveObject.invokeVoidFunctionAsync(
        args: Array<Any?>,
        functionName: String
) {
    V8SharedLibrary.waitForCriticalTasks()
    val v8Args = toV8Args(args)
    v8Object.executeJSFunction(functionName, *v8Args)
    closeArrays(v8Args)
}
