/*
 * Wraps a JavaScript object living in V8 so Kotlin code can read its budget share settings action
 * sheet child and ask it for its current state. The protected constructor makes fromV8Object the
 * way outside code obtains an instance.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class FamilyMemberBudgetItemViewStateModel protected constructor(v8Object: V8Object) : ViewStateModel(v8Object) {

    companion object {

        private const val jsClassName = "ynab_mobile_exposed.viewStateModels.FamilyMemberBudgetItemViewStateModel"

        /**
         * Builds a new wrapper around the given handle on every call. The wrapper reads its fields
         * from that object on demand.
         */
        @JvmStatic
        fun fromV8Object(v8Object: V8Object): FamilyMemberBudgetItemViewStateModel =
            FamilyMemberBudgetItemViewStateModel(v8Object)
    }

    /**
     * Required Fields
     *
     */

    open val budgetShareSettingsActionSheetViewStateModel: ActionSheetViewStateModel
        get() = ActionSheetViewStateModel.fromV8Object(v8Object.getObject("budgetShareSettingsActionSheetViewStateModel"))

    /**
     * Methods/Functions
     *
     */

    override suspend fun getState(
    ): FamilyMemberBudgetItemViewState = v8Object.invokeFunction(
        "getState"
    )
}
