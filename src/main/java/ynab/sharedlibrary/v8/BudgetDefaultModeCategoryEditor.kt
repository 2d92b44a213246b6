/*
 * Wraps a JavaScript category-editor object living in a V8 runtime and forwards each Kotlin method
 * to the JS function of the same name. Getters read values back, either plainly, as attached
 * objects, or through inherited typed helpers. Setters and buttonPressed send input and return
 * nothing. Every method suspends, so callers need a coroutine.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class BudgetDefaultModeCategoryEditor protected constructor(v8Object: V8Object) : V8SharedLibraryLiveAttachedObject(v8Object) {
    companion object {
        private const val jsClassName: String = "ynab_mobile_exposed.viewStateModels.BudgetDefaultModeCategoryEditor"

        @JvmStatic
        public fun fromV8Object(v8Object: V8Object): BudgetDefaultModeCategoryEditor {
            return BudgetDefaultModeCategoryEditor(v8Object)
        }
    }

    public open suspend fun getEditorViewState(): BudgetDefaultModeCategoryEditorViewState {
        // Fetched with invokeFunction, unlike the view-state models below, which use the
        // attached-object variant.
        return v8Object.invokeFunction<BudgetDefaultModeCategoryEditorViewState>("getEditorViewState")
    }

    // Returns null when the JS side yields null or undefined
    public open suspend fun getViewStateModelForIdentifier(identifier: String): ViewStateModel? {
        return v8Object.invokeAttachedObjectFunction<ViewStateModel?>("getViewStateModelForIdentifier", identifier)
    }

    public open suspend fun getAssignmentOptionsActionSheet(): ActionSheetViewStateModel {
        return v8Object.invokeAttachedObjectFunction<ActionSheetViewStateModel>("getAssignmentOptionsActionSheet")
    }

    public open suspend fun buttonPressed(buttonIdentifier: String) {
        invokeVoidFunction("buttonPressed", buttonIdentifier)
    }

    public open suspend fun setNote(note: String) {
        invokeVoidFunction("setNote", note)
    }

    public open suspend fun setAssignedAmount(amount: Long) {
        invokeVoidFunction("setAssignedAmount", amount)
    }

    public open suspend fun getBalance(): Long {
        return invokeLongFunction("getBalance")
    }

    public open suspend fun getAssignedAmount(): Long {
        return invokeLongFunction("getAssignedAmount")
    }

    /**
     * Both save and cancel report their outcome as a ValidationErrorCollection from the JS side.
     */
    public open suspend fun save(): ValidationErrorCollection {
        return invokeValidationErrorCollectionFunction("save")
    }

    public open suspend fun cancel(): ValidationErrorCollection {
        return invokeValidationErrorCollectionFunction("cancel")
    }

}
