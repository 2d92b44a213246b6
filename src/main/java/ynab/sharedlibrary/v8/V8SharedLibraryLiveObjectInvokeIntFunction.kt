package ynab.sharedlibrary.v8

internal suspend fun V8SharedLibraryLiveObject.invokeIntFunction(functionName: String, args: Array<Any?>): Int {
    V8SharedLibrary.waitForCriticalTasks() // Block if there are critical tasks running

    // Call function and close V8Objects created for args
    val functionArgs = toV8Args(args)
    // Throws if the JS result is not an Int; a fractional number fails the cast.
    try {
        return this.v8Object.executeJSFunction(functionName, *functionArgs) as Int
    } finally {
        closeArrays(functionArgs)
    }
}
