/*
 * Wraps a JS LoanAccountProgressChartViewStateModel object held in a V8Object and forwards state
 * reads to its getState function. The constructor is protected, so outside callers get instances
 * through fromV8Object.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class LoanAccountProgressChartViewStateModel protected constructor(
    v8Object: V8Object
) : ViewStateModel(v8Object) {

    override suspend fun getState(): LoanAccountProgressChartViewState =
        v8Object.invokeFunction("getState")

    companion object {
        private const val jsClassName = "ynab_mobile_exposed.viewStateModels.LoanAccountProgressChartViewStateModel"

        @JvmStatic
        fun fromV8Object(
            v8Object: V8Object
        ): LoanAccountProgressChartViewStateModel =
                LoanAccountProgressChartViewStateModel(v8Object)
    }
}
