/*
 * Wraps a V8 object for the JavaScript multi-line text entry model, with suspend calls that read
 * its state and set its text.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class MultiLineTextEntryViewStateModel protected constructor(v8Object: V8Object): ViewStateModel(v8Object) {

    override suspend fun getState(): MultiLineTextEntryViewState {
        // The declared return type fixes the type the JavaScript result is converted to.
        return v8Object.invokeFunction("getState")
    }

    open suspend fun setText(text: String) {
        // The text is passed as a single-element argument array.
        invokeVoidFunction("setText", arrayOf(text))
    }

    companion object {
        private const val jsClassName = "ynab_mobile_exposed.viewStateModels.MultiLineTextEntryViewStateModel"

        @JvmStatic
        fun fromV8Object(v8Object: V8Object): MultiLineTextEntryViewStateModel {
            return MultiLineTextEntryViewStateModel(v8Object)
        }
    }
}
