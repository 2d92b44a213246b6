/*
 * Wraps a JavaScript view-state model object and calls its functions by name. getState returns the
 * converted EmptyStateMessageViewState, and buttonPressed passes a button identifier back to the
 * script.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

/**
 * The constructor is protected, so outside code creates instances through fromV8Object.
 */
open class EmptyStateMessageViewStateModel protected constructor(v8Object: V8Object) : ViewStateModel(v8Object) {
    override suspend fun getState(): EmptyStateMessageViewState = v8Object.invokeFunction("getState")
    open suspend fun buttonPressed(buttonIdentifier: String) {
        invokeVoidFunction("buttonPressed", buttonIdentifier)
    }

    companion object {
        private const val jsClassName = "ynab_mobile_exposed.viewStateModels.EmptyStateMessageViewStateModel"

        @JvmStatic
        fun fromV8Object(v8Object: V8Object) = EmptyStateMessageViewStateModel(v8Object)
    }
}
