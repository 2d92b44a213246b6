package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

/**
 * The constructor is protected, so outside subclasses an instance comes from fromV8Object, which
 * wraps an existing JS object.
 */
open class HeaderLabelViewStateModel protected constructor(v8Object: V8Object) : LabelViewStateModel(v8Object) {

    // Calls getState on the wrapped JS object and converts the result
    override suspend fun getState(): HeaderLabelViewState {
        // The return type narrows the inherited getState result to HeaderLabelViewState.
        return v8Object.invokeFunction("getState")
    }

    companion object {
        private const val jsClassName = "ynab_mobile_exposed.viewStateModels.HeaderLabelViewStateModel"

        // Wraps an existing V8Object instance
        @JvmStatic
        fun fromV8Object(v8Object: V8Object): HeaderLabelViewStateModel {
            return HeaderLabelViewStateModel(v8Object)
        }
    }


}
