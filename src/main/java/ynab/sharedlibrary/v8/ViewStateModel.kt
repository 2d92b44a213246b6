/*
 * Base for view state models backed by a live V8 object. identifier is read from that object on
 * every access, subclasses supply getState, and child models are looked up by calling the
 * JavaScript function of the same name.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

abstract class ViewStateModel protected constructor(v8Object: V8Object) :
    V8SharedLibraryLiveAttachedObject(v8Object) {

    open val identifier: String
        get() = v8Object.getString("identifier")

    abstract suspend fun getState(): ViewState

    open suspend fun getViewStateModelForIdentifier(identifier: String): ViewStateModel? =
        v8Object.invokeAttachedObjectFunction("getViewStateModelForIdentifier", identifier)
}
