/*
 * Wraps a JavaScript button view state model held in a V8 object: getState reads its current state
 * and pressed forwards a tap to it.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class ButtonViewStateModel protected constructor(v8Object: V8Object) : ViewStateModel(v8Object) {

    override suspend fun getState(): ButtonViewState = v8Object.invokeFunction<ButtonViewState>("getState")

    open suspend fun pressed() {
        invokeVoidFunction("pressed")
    }

    companion object {
        private val jsClassName = "ynab_mobile_exposed.viewStateModels.ButtonViewStateModel"

        /**
         * The constructor is protected, so code outside subclasses creates instances through this
         * factory.
         */
        @JvmStatic
        fun fromV8Object(v8Object: V8Object): ButtonViewStateModel {
            return ButtonViewStateModel(v8Object)
        }
    }
}
