package ynab.sharedlibrary.v8

internal suspend fun V8SharedLibraryLiveObject.invokeNullableStringFunction(functionName: String, args: Array<Any?>): String? {
    V8SharedLibrary.waitForCriticalTasks() // Block if there are critical tasks running

    // Call function and close V8Objects created for args
    val functionArgs = toV8Args(args)
    // Any non-string result, including null or a number, becomes null instead of throwing.
    val value = this.v8Object.executeJSFunction(functionName, *functionArgs) as? String
    closeArrays(functionArgs)
    return value
}
