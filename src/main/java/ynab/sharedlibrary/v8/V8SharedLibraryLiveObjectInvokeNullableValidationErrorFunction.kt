package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

internal suspend fun V8SharedLibraryLiveObject.invokeNullableValidationErrorFunction(
    functionName: String,
    args: Array<Any?>
): ValidationError? {
    V8SharedLibrary.waitForCriticalTasks() // Block if there are critical tasks running

    // Call function and close V8Objects created for args
    val v8Args = toV8Args(args)
    val obj = this.v8Object.executeJSFunction(functionName, *v8Args)
    closeArrays(v8Args)

    // A non-object result gives null; only an object result is converted and closed.
    return (obj as? V8Object)?.let { ValidationError.fromV8Object(it).also { obj.close() } }
}
