/*
 * Wraps a JavaScript label view state model object and reads its state by calling the JS getState
 * function.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class LabelViewStateModel protected constructor(v8Object: V8Object) :
    ViewStateModel(v8Object) {
    companion object {
        @JvmStatic
        fun fromV8Object(v8Object: V8Object): LabelViewStateModel {
            return LabelViewStateModel(v8Object)
        }

        private const val jsClassName = "ynab_mobile_exposed.viewStateModels.LabelViewStateModel"
    }

    override suspend fun getState(): LabelViewState {
        return v8Object.invokeFunction("getState")
    }
}
