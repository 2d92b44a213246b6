/*
 * Wraps a JavaScript view-state model object held in V8 and fetches its current state by invoking
 * the script's getState function.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

internal open class SelectionHelpLinkViewStateModel protected constructor (v8Object: V8Object): ViewStateModel(v8Object) {
    companion object {
        private const val jsClassName: String = "ynab_mobile_exposed.viewStateModels.SelectionHelpLinkViewStateModel"

        @JvmStatic
        fun fromV8Object(v8Object: V8Object) = SelectionHelpLinkViewStateModel(v8Object)
    }

    override suspend fun getState(): SelectionHelpLinkViewState = v8Object.invokeFunction("getState")
}
