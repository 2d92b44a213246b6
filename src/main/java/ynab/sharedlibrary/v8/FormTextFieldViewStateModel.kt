/*
 * Wraps a JavaScript view-state model. getState asks the JS object for its current state and
 * returns it as a FormTextFieldViewState, and setText forwards edits to the JS side. Outside code
 * gets instances through fromV8Object, since the constructor is protected.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class FormTextFieldViewStateModel protected constructor(v8Object: V8Object) : ViewStateModel(v8Object) {

    override suspend fun getState(): FormTextFieldViewState {
        return v8Object.invokeFunction("getState")
    }

    open suspend fun setText(text: String) {
        invokeVoidFunction("setText", text)
    }

    companion object {

        private const val jsClassName = "ynab_mobile_exposed.viewStateModels.FormTextFieldViewStateModel"

        @JvmStatic
        fun fromV8Object(v8Object: V8Object): FormTextFieldViewStateModel {
            return FormTextFieldViewStateModel(v8Object)
        }
    }
}
