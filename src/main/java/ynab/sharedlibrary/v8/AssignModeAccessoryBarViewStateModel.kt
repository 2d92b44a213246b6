/*
 * Wraps a live V8 view state model for the assign-mode accessory bar. It exposes the model's two
 * buttons as wrapper models and its current state as a decoded snapshot. The button getters read
 * the property on every call without caching. getState calls the script's getState function from a
 * coroutine.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

@Suppress("UNCHECKED_CAST", "USELESS_CAST")
open class AssignModeAccessoryBarViewStateModel
/**
 * The constructor is protected, so callers outside the class hierarchy go through fromV8Object.
 */
protected constructor (v8Object: V8Object): ViewStateModel(v8Object) {

    open fun getPrimaryButton (): CurrencyButtonViewStateModel {
        // The property is read on each call, so the wrapper reflects whatever button the script
        // object holds at that moment.
        val nativeResult = v8Object.getObject("primaryButton") as V8Object
        return CurrencyButtonViewStateModel.fromV8Object(nativeResult)
    }

    open fun getSecondaryButton (): ButtonViewStateModel {
        val nativeResult = v8Object.getObject("secondaryButton") as V8Object
        return ButtonViewStateModel.fromV8Object(nativeResult)
    }

    override suspend fun getState (): AssignModeAccessoryBarViewState {
        // The return type tells invokeFunction to decode the result as an
        // AssignModeAccessoryBarViewState.
        return v8Object.invokeFunction("getState")
    }

    companion object {

        private const val jsClassName = "ynab_mobile_exposed.viewStateModels.AssignModeAccessoryBarViewStateModel"

        @JvmStatic
        fun fromV8Object(v8Object: V8Object): AssignModeAccessoryBarViewStateModel {
            return AssignModeAccessoryBarViewStateModel(v8Object)
        }
    }
}
