/*
 * Wraps a JavaScript month-header view state model held in V8. getState calls its JS getState and
 * returns a LoanAccountMonthHeaderViewState, and fromV8Object wraps an existing object because the
 * constructor is protected.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class LoanAccountMonthHeaderViewStateModel protected constructor(v8Object: V8Object) : ViewStateModel(v8Object) {

    override suspend fun getState(): LoanAccountMonthHeaderViewState {
        return v8Object.invokeFunction<LoanAccountMonthHeaderViewState>("getState")
    }

    companion object {
        private const val jsClassName = "ynab_mobile_exposed.viewStateModels.LoanAccountMonthHeaderViewStateModel"

        @JvmStatic
        fun fromV8Object(v8Object: V8Object): LoanAccountMonthHeaderViewStateModel {
            return LoanAccountMonthHeaderViewStateModel(v8Object)
        }
    }
}
