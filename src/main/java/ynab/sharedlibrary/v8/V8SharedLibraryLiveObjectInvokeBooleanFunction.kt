package ynab.sharedlibrary.v8

/**
 * Waits for critical tasks before any V8 arguments are created.
 */
internal suspend fun V8SharedLibraryLiveObject.invokeBooleanFunction(functionName: String, args: Array<Any?>): Boolean {
    V8SharedLibrary.waitForCriticalTasks() // Block if there are critical tasks running

    // Call function and close V8Objects created for args
    val functionArgs = toV8Args(args)
    // Throws if the JS result is not a Boolean; a null or undefined result throws too.
    try {
        return this.v8Object.executeJSFunction(functionName, *functionArgs) as Boolean
    } finally {
        closeArrays(functionArgs)
    }
}
