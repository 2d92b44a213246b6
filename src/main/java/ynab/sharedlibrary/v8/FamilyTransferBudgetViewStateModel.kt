/*
 * Wraps a JavaScript view-state model held in a V8 runtime and forwards each Kotlin call to the JS
 * function of the same name on that object. Callers get instances only through fromV8Object,
 * because the constructor is protected.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class FamilyTransferBudgetViewStateModel protected constructor(v8Object: V8Object) : ViewStateModel(v8Object) {

    open suspend fun confirmTransfer(
    ): ValidationErrorCollection {
        // Unlike getState, this call goes through invokeSuspendFunction.
        return invokeSuspendFunction<ValidationErrorCollection>("confirmTransfer")
    }
    override suspend fun getState(
    ): FamilyTransferBudgetViewState {
        return v8Object.invokeFunction<FamilyTransferBudgetViewState>("getState")
    }
    override suspend fun getViewStateModelForIdentifier(
        identifier: String,
    ): ViewStateModel? {
        // The result is typed as nullable, so callers must handle an identifier with no matching
        // model.
        return v8Object.invokeAttachedObjectFunction<ViewStateModel?>("getViewStateModelForIdentifier", identifier)
    }

    companion object {
        private const val jsClassName =
            "ynab_mobile_exposed.viewStateModels.FamilyTransferBudgetViewStateModel"

        /**
         * Lets Java callers invoke this as a static method on the class.
         */
        @JvmStatic
        fun fromV8Object(v8Object: V8Object): FamilyTransferBudgetViewStateModel =
            FamilyTransferBudgetViewStateModel(v8Object)
    }
}
