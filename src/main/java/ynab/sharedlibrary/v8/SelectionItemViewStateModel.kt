/*
 * Wraps a JavaScript selection-item view state model held in a V8 object, forwarding select,
 * deselect and getState to the script object by function name. Outside callers obtain instances
 * through fromV8Object, since the constructor is protected.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class SelectionItemViewStateModel protected constructor(
    v8Object: V8Object
) : ViewStateModel(v8Object) {

    open suspend fun deselect() {
        invokeVoidFunction(
            functionName = "deselect",
        )
    }

    /**
     * The override narrows the base getState result to SelectionItemViewState.
     */
    override suspend fun getState(): ynab.sharedlibrary.v8.SelectionItemViewState =
        v8Object.invokeFunction(
            functionName = "getState",
        )

    open suspend fun select() {
        invokeVoidFunction(
            functionName = "select",
        )
    }

    companion object {
        private const val jsClassName: String = "ynab_mobile_exposed.viewStateModels.SelectionItemViewStateModel"

        @JvmStatic
        fun fromV8Object(v8Object: V8Object): ynab.sharedlibrary.v8.SelectionItemViewStateModel =
            ynab.sharedlibrary.v8.SelectionItemViewStateModel(v8Object)
    }
}
