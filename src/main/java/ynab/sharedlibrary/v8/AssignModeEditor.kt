/*
 * Wraps a JavaScript assign-mode editor object held in a V8 runtime and exposes its functions as
 * suspend calls, each forwarding a function name and any arguments to that object. Plain view
 * states come back through invokeFunction, while models, action sheets and the category editor
 * come back through invokeAttachedObjectFunction. Lists use invokeListFunction, and resetAlertCard
 * uses invokeVoidFunction. Instances come from fromV8Object.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class AssignModeEditor
/**
 * The constructor is protected, so outside code obtains instances through fromV8Object while
 * subclasses can still extend this open class.
 */
protected constructor(v8Object: V8Object) : V8SharedLibraryLiveAttachedObject(v8Object) {

    open suspend fun getAlertCardViewState(): AlertCardViewState? {
        return v8Object.invokeFunction<AlertCardViewState?>("getAlertCardViewState")
    }

    open suspend fun getAlertCardViewStateModel(): AlertCardViewStateModel? {
        return v8Object.invokeAttachedObjectFunction<AlertCardViewStateModel?>("getAlertCardViewStateModel")
    }

    open suspend fun getAlertViewState(): AlertViewState? {
        return v8Object.invokeFunction<AlertViewState?>("getAlertViewState")
    }

    open suspend fun getAlertViewStateModel(): AlertViewStateModel? {
        return v8Object.invokeAttachedObjectFunction<AlertViewStateModel?>("getAlertViewStateModel")
    }

    open suspend fun getAssignmentOptionsActionSheet(): ActionSheetViewStateModel? {
        return v8Object.invokeAttachedObjectFunction<ActionSheetViewStateModel?>("getAssignmentOptionsActionSheet")
    }

    // The sub-category id is passed as the only argument, and the declared return type is
    // non-null, unlike the other attached-object getters.
    open suspend fun getCategoryEditor(subCategoryId: String): AssignModeCategoryEditor {
        return v8Object.invokeAttachedObjectFunction<AssignModeCategoryEditor>("getCategoryEditor", subCategoryId)
    }

    open suspend fun getEditorViewState(): AssignModeEditorViewState {
        return v8Object.invokeFunction<AssignModeEditorViewState>("getEditorViewState")
    }

    open suspend fun getFooterViewState(): ViewState? {
        return v8Object.invokeFunction<ViewState?>("getFooterViewState")
    }

    open suspend fun getScrollingViewStates(): List<ViewState> {
        return invokeListFunction<ViewState>("getScrollingViewStates")
    }

    open suspend fun getStickyViewStates(): List<ViewState> {
        return invokeListFunction<ViewState>("getStickyViewStates")
    }

    // The identifier is forwarded unchanged, and a null result is allowed by the return type.
    open suspend fun getViewStateModelForIdentifier(identifier: String): ViewStateModel? {
        return v8Object.invokeAttachedObjectFunction<ViewStateModel?>("getViewStateModelForIdentifier", identifier)
    }

    open suspend fun resetAlertCard() {
        invokeVoidFunction("resetAlertCard")
    }

    companion object {
        private const val jsClassName = "ynab_mobile_exposed.viewStateModels.AssignModeEditor"

        @JvmStatic
        fun fromV8Object(v8Object: V8Object): AssignModeEditor {
            return AssignModeEditor(v8Object)
        }
    }
}
