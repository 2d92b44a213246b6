/*
 * Wraps a JavaScript view-state model held in a V8 object, turning state reads and amount changes
 * into named function calls on that object.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class CurrencyAmountEntryViewStateModel protected constructor(v8Object: V8Object) : ViewStateModel(v8Object) {
    override suspend fun getState(): CurrencyAmountEntryViewState {
        return v8Object.invokeFunction("getState")
    }
    
    open suspend fun setAmount(amount: Long) {
        invokeVoidFunction("setAmount", amount)
    }
    
    companion object {
        @JvmStatic
        fun fromV8Object(v8Object: V8Object): CurrencyAmountEntryViewStateModel {
            return CurrencyAmountEntryViewStateModel(v8Object)
        }

        private const val jsClassName = "ynab_mobile_exposed.viewStateModels.CurrencyAmountEntryViewStateModel"
    }
}
