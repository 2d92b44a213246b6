package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

internal suspend fun V8SharedLibraryLiveObject.invokeBulkTransactionValidationResultFunction(
        functionName: String, args: Array<Any?>): BulkTransactionValidationResult {
    V8SharedLibrary.waitForCriticalTasks() // Block if there are critical tasks running

    // Call function and close V8Objects created for args
    val v8Args = toV8Args(args)
    // Argument arrays are closed before the result type is checked, so the throw below leaves none
    // open.
    val obj = this.v8Object.executeJSFunction(functionName, *v8Args)
    closeArrays(v8Args)

    // An undefined, null or primitive result is an error here, not an empty result.
    if (obj !is V8Object) throw IllegalStateException("function $functionName did not get V8Object")
    // obj is closed once the wrapper is built; the result must not use obj afterwards.
    return BulkTransactionValidationResult(obj).also { obj.close() }
}
