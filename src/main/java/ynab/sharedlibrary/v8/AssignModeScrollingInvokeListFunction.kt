/*
 * Calls a named JavaScript function on the live V8 object once critical tasks finish, then
 * converts the returned array into a ViewState list, closing both V8 arrays.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

internal suspend fun V8SharedLibraryLiveObject.invokeScrollingViewStatesFunction(args: Array<Any>, functionName: String): List<ViewState> {
    V8SharedLibrary.waitForCriticalTasks()
    val jsArgs = V8Utils.toV8Array(v8, args.asList())
    val result = v8Object.executeArrayFunction(functionName, jsArgs)
    jsArgs.close()
    // A null return from the JavaScript function throws here.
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
