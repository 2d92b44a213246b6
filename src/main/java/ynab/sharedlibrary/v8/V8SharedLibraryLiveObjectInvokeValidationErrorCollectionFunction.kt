/*
 * Waits for critical tasks, runs the named JS function with converted arguments, then closes the
 * argument arrays. The result must be a V8Object, or an IllegalStateException is thrown; it is
 * turned into a ValidationErrorCollection and then closed.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

internal suspend inline fun V8SharedLibraryLiveObject.invokeValidationErrorCollectionFunctionAsync(
        args: Array<Any?>,
        functionName: String
): ValidationErrorCollection {
    V8SharedLibrary.waitForCriticalTasks()
    val v8Args = toV8Args(args)
    val errorCollection = v8Object.executeJSFunction(functionName, *v8Args)
    closeArrays(v8Args)

    if (errorCollection !is V8Object)
        throw IllegalStateException("function $functionName did not get V8Object")

    return ValidationErrorCollection.fromV8Object(errorCollection).also { errorCollection.close() }
}
