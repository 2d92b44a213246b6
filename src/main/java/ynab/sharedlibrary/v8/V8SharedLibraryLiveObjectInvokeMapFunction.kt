package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.utils.V8ObjectUtils

internal suspend fun V8SharedLibraryLiveObject.invokeMapFunction(functionName: String, args: Array<Any?>): Map<String, *> {
    V8SharedLibrary.waitForCriticalTasks() // Block if there are critical tasks running

    // Call function and close V8Objects created for args
    val v8Args = toV8Args(args)
    // Throws unless the JS function returns an object.
    val obj = try {
        this.v8Object.executeJSFunction(functionName, *v8Args) as V8Object
    } finally {
        closeArrays(v8Args)
    }

    // toMap builds the map before obj is closed; the value types are not checked.
    return V8ObjectUtils.toMap(obj).also { obj.close() } as Map<String, *>
}
