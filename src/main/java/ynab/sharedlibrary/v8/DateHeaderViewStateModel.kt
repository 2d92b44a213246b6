/*
 * Wraps a V8 object as a date header view state model, whose getState calls the wrapped object's
 * getState function and returns the result typed as DateHeaderViewState.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class DateHeaderViewStateModel protected constructor(v8Object: V8Object) :
    ViewStateModel(v8Object) {
    override suspend fun getState(): DateHeaderViewState {
        val functionName = "getState"
        return v8Object.invokeFunction<DateHeaderViewState>(functionName)
    }

    companion object {
        private const val jsClassName =
            "ynab_mobile_exposed.viewStateModels.DateHeaderViewStateModel"
        @JvmStatic
        fun fromV8Object(v8Object: V8Object): DateHeaderViewStateModel {
            return DateHeaderViewStateModel(v8Object)
        }
    }
}
