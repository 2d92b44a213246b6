/*
 * Wraps a JavaScript switch view-state model held in a V8 object, forwarding the on/off setting
 * and state reads to its JS functions by name.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class SwitchViewStateModel protected constructor(v8Object: V8Object) :
    ViewStateModel(v8Object) {

    open suspend fun setIsOn(isOn: Boolean) {
        invokeVoidFunction("setIsOn", isOn)
    }

    override suspend fun getState(): SwitchViewState {
        return v8Object.invokeFunction<SwitchViewState>("getState")
    }

    companion object {
        private const val jsClassName = "ynab_mobile_exposed.viewStateModels.SwitchViewStateModel"

        @JvmStatic
        fun fromV8Object(v8Object: V8Object): SwitchViewStateModel {
            return SwitchViewStateModel(v8Object)
        }
    }
}
