package ynab.sharedlibrary.v8

internal suspend fun V8SharedLibraryLiveObject.invokeLongFunction(functionName: String, args: Array<Any?>): Long {
    V8SharedLibrary.waitForCriticalTasks() // Block if there are critical tasks running

    // Call function and close V8Objects created for args
    val functionArgs = toV8Args(args)
    // The result goes through extractLong rather than a cast, since a JS number does not come back
    // as a Long.
    try {
        return extractLong(this.v8Object.executeJSFunction(functionName, *functionArgs))
    } finally {
        closeArrays(functionArgs)
    }
}
