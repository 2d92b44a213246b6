/*
 * Wraps a JavaScript action-sheet view-state model held in V8. Button presses and state reads are
 * forwarded as suspending calls to its functions by name.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class ActionSheetViewStateModel protected constructor(v8Object: V8Object) : ViewStateModel(v8Object)  {
    suspend fun buttonPressed(buttonIdentifier: String) {
        // The button identifier is the only argument passed to the JavaScript buttonPressed
        // function.
        val functionParameters = arrayOf<Any>(buttonIdentifier)
        invokeVoidFunction("buttonPressed", functionParameters)
    }

    override suspend fun getState(): ActionSheetViewState {
        val functionParameters = arrayOf<Any>()
        return invokeFunction("getState", functionParameters)
    }

    companion object {
        private const val jsClassName = "ynab_mobile_exposed.viewStateModels.ActionSheetViewStateModel"

        @JvmStatic
        fun fromV8Object(v8Object: V8Object): ActionSheetViewStateModel {
            // Because the constructor is protected, outside code creates instances through this
            // factory.
            return ActionSheetViewStateModel(v8Object)
        }
    }
}
