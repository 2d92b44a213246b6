/*
 * Exposes the action-sheet view state of the current bulk-assign editor and sends the sheet's UI
 * actions back into that editor. The repo's editor state is reduced to its wrapped editor and held
 * as a StateFlow, and viewState derives the sheet's state from that editor on jsDispatcher. Each
 * incoming action is launched on jsDispatcher, applied to the view state model whose identifier it
 * carries, and then checked for side effects. Selecting DeselectCategory clears the category id in
 * bulkAssignRepo and requests a reload.
 */
package ynab.overview.tabs.budget.bulkassign.bottomsheet

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import ynab.overview.tabs.budget.bulkassign.BulkAssignEditorStateRepo
import ynab.overview.tabs.budget.bulkassign.BulkAssignReloadNotifier
import ynab.overview.tabs.budget.bulkassign.BulkAssignRepo
import ynab.overview.tabs.budget.bulkassign.bottomsheet.BulkAssignBottomSheetAction.ViewStateAction
import ynab.shared_library_ui.BaseViewModel
import ynab.shared_library_ui.UiAction
import ynab.shared_library_ui.UiAction.ItemSelected
import ynab.shared_library_ui.handleGenericAction
import ynab.sharedlibrary.v8.ActionSheetViewState
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor

class BulkAssignBottomSheetViewModel(
    bulkAssignEditorStateRepo: BulkAssignEditorStateRepo,
    private val bulkAssignRepo: BulkAssignRepo,
    private val bulkAssignReloadNotifier: BulkAssignReloadNotifier,
    private val jsDispatcher: CoroutineDispatcher
) :
    BaseViewModel<ActionSheetViewState?>() {

    /**
     * Started eagerly with null as the initial value, so this stays null until the repo emits an
     * editor; handleViewStateAction requires it to be non-null by then.
     */
    private val editorState = bulkAssignEditorStateRepo.getState().map { it?.wrappedEditor }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Null whenever there is no editor or the editor returns no action sheet.
     */
    val viewState = editorState
        .map { editor -> editor?.getAssignmentOptionsActionSheet()?.getState() }
        .flowOn(jsDispatcher)
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    fun handle(action: BulkAssignBottomSheetAction) {
        when (action) {
            is ViewStateAction -> {
                val viewStateAction = action.action
                // ATOMIC start keeps the job from being cancelled before it begins, so an action
                // is still handled even if the scope is cancelled right after the launch.
                viewModelScope.launch(jsDispatcher, CoroutineStart.ATOMIC) {
                    handleViewStateAction(viewStateAction)
                }
            }
        }
    }

    private suspend fun handleViewStateAction(action: UiAction) {
        // Runs to completion even if the view model scope gets cancelled meanwhile.
        withContext(NonCancellable) {
            val editor = editorState.value!!
            // Throws if no view state model matches the action's identifier.
            val model = editor.getViewStateModelForIdentifier(action.identifier)!!
            // The generic handling runs first, and the side effects run only after it.
            handleGenericAction(action, model)
            dispatchViewStateAction(action)
        }
    }

    private fun dispatchViewStateAction(action: UiAction) {

        fun handleItemSelected(action: ItemSelected) {
            when (action.actionDescriptor) {

                // The selection is cleared before the reload is requested, so the reloaded data no
                // longer has the category selected.
                ViewStateModelActionDescriptor.DeselectCategory -> {
                    bulkAssignRepo.clearCategoryId()
                    bulkAssignReloadNotifier.requestReload()
                }

                ViewStateModelActionDescriptor.None -> {}

                else -> {
                    // Unknown descriptors are logged rather than thrown, so an unexpected sheet
                    // item does not crash the app.
                    Timber.e(
                        IllegalStateException(
                            "Unhandled ItemSelected side effect: ${action.actionDescriptor}.",
                        ),
                    )
                }
            }
        }

        // Only ItemSelected actions have side effects here, and every other action type is logged
        // as unhandled.
        when (action) {
            is ItemSelected -> handleItemSelected(action)
            else -> Timber.e(IllegalStateException("Unhandled view state action: $action."))
        }
    }
}
