/*
 * Runs a named JavaScript function on the live V8 object after critical tasks complete, converting
 * its array result into ViewStates and closing both V8 arrays afterward.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

internal suspend fun V8SharedLibraryLiveObject.invokeStickyViewStatesFunction(args: Array<Any>, functionName: String): List<ViewState> {
    V8SharedLibrary.waitForCriticalTasks()
    val jsArgs = V8Utils.toV8Array(v8, args.asList())
    val result = v8Object.executeArrayFunction(functionName, jsArgs)
    jsArgs.close()
    // If the function returns null, this throws a NullPointerException.
    val resultArray = result!!
    // reflective lookup of the element factory; its outcome is not used
    try {
        ViewState::class.java.getMethod("fromV8Object", V8Object::class.java)
    } catch (e: Exception) {
    }
    val list = ListConverters.viewState(resultArray) as List<ViewState>
    resultArray.close()
    return list
}
