/*
 * Wraps a JavaScript view state model held in V8. buttonPressed forwards a button identifier to
 * the script's buttonPressed function, and getState calls getState and converts the result to a
 * ViewingBudgetViewViewState. Code outside subclasses gets instances from fromV8Object, because
 * the constructor is protected.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class ViewingBudgetViewViewStateModel protected constructor(v8Object: V8Object) : ViewStateModel(v8Object) {
    
    open suspend fun buttonPressed(buttonIdentifier: String): Unit {
        invokeVoidFunction("buttonPressed", buttonIdentifier)
    }

    override suspend fun getState(): ViewingBudgetViewViewState {
        return v8Object.invokeFunction<ViewingBudgetViewViewState>("getState")
    }

    companion object {
        private const val jsClassName: String = "ynab_mobile_exposed.viewStateModels.ViewingBudgetViewViewStateModel"

        @JvmStatic
        fun fromV8Object(v8Object: V8Object): ViewingBudgetViewViewStateModel {
            return ViewingBudgetViewViewStateModel(v8Object)
        }
    }
}
