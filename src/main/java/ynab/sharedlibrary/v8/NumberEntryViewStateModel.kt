/*
 * Wraps a JavaScript view-state object held in a V8 runtime. Each Kotlin call forwards to the JS
 * function of the same name, and the caller's generic argument sets the result type.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class NumberEntryViewStateModel protected constructor(v8Object: V8Object) : ViewStateModel(v8Object) {
    suspend fun getNumberBuilder(): MobileNumberBuilder  {
        return v8Object.invokeFunction<MobileNumberBuilder>("getNumberBuilder")
    }

    /**
     * The override narrows the return type, so callers get NumberEntryViewState without casting.
     */
    override suspend fun getState(): NumberEntryViewState  {
        return v8Object.invokeFunction<NumberEntryViewState>("getState")
    }

    suspend fun setValue(value: Long) {
        invokeVoidFunction("setValue", arrayOf(value))
    }

    companion object {
        private const val jsClassName = "ynab_mobile_exposed.viewStateModels.NumberEntryViewStateModel"

        @JvmStatic
        fun fromV8Object(v8Object: V8Object): NumberEntryViewStateModel {
            return NumberEntryViewStateModel(v8Object)
        }
    }
}
