/*
 * Wraps a JavaScript view state model held in a V8 object. Each Kotlin method forwards its call to
 * the JavaScript function of the same name through the inherited suspend invoke helpers.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class ToggleableCurrencyAmountEntryViewStateModel protected constructor(v8Object: V8Object) : ViewStateModel(v8Object) {

    companion object {
        private const val jsClassName = "ynab_mobile_exposed.viewStateModels.ToggleableCurrencyAmountEntryViewStateModel"

        /**
         * Because the constructor is protected, this is how outside code builds an instance.
         */
        @JvmStatic
        fun fromV8Object(v8Object: V8Object) = ToggleableCurrencyAmountEntryViewStateModel(v8Object)
    }

    override suspend fun getState() : ToggleableCurrencyAmountEntryViewState {
        return invokeFunction("getState")
    }

    open suspend fun setAmount(amount: Long) {
        invokeVoidFunction("setAmount", amount)
    }

    open suspend fun setIsOn(isOn: Boolean) {
        invokeVoidFunction("setIsOn", isOn)
    }
}
