/*
 * Wraps a JavaScript view-state model object. getState suspends while it calls the JS function
 * getState and returns the result as a LoanAccountActivityItemViewState.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class LoanAccountActivityItemViewStateModel protected constructor(v8Object: V8Object) : ViewStateModel(v8Object) {
    override suspend fun getState(): LoanAccountActivityItemViewState = v8Object.invokeFunction("getState")

    companion object {
        // Fully qualified name of the JavaScript class that this wrapper stands for.
        private const val jsClassName = "ynab_mobile_exposed.viewStateModels.LoanAccountActivityItemViewStateModel"
        @JvmStatic
        fun fromV8Object(v8Object: V8Object): LoanAccountActivityItemViewStateModel {
            return LoanAccountActivityItemViewStateModel(v8Object)
        }
    }
}
