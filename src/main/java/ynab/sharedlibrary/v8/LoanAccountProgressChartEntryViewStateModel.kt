/*
 * Wraps a V8 JavaScript object as the view-state model of one loan progress chart entry, built
 * only through the static factory.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class LoanAccountProgressChartEntryViewStateModel protected constructor(v8Object: V8Object) : ViewStateModel(v8Object) {
    companion object {
        @JvmStatic
        fun fromV8Object(v8Object: V8Object) = LoanAccountProgressChartEntryViewStateModel(v8Object)
    }

    /**
     * Narrows the inherited return type to the entry view state.
     */
    override suspend fun getState(): LoanAccountProgressChartEntryViewState {
        return v8Object.invokeFunction("getState")
    }
}
