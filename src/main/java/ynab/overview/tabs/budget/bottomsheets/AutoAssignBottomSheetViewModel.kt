/*
 * Exposes the auto-assign action sheet for the category editor that the budget tab is editing in
 * default mode, and applies the actions the sheet sends back. Editor state comes from the repo and
 * is reduced to the wrapped editor or null. The sheet state is then computed on jsDispatcher. Both
 * flows start lazily with null. Each action reads the current editor, finds the model by
 * identifier, applies the generic handling and then the side effect, and finally reruns
 * calculations and refreshes.
 */
package ynab.overview.tabs.budget.bottomsheets

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import ynab.app.edit.RunCalcsAndRefreshUseCase
import ynab.overview.tabs.budget.BudgetTab
import ynab.overview.tabs.budget.BudgetTabEditorStateRepo
import ynab.overview.tabs.budget.EditTarget
import ynab.overview.tabs.budget.Selection
import ynab.shared_library_ui.BaseViewModel
import ynab.shared_library_ui.UiAction
import ynab.shared_library_ui.handleGenericAction
import ynab.sharedlibrary.v8.ActionSheetViewState
import ynab.sharedlibrary.v8.BudgetDefaultModeCategoryEditor
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor

class AutoAssignBottomSheetViewModel(
    private val jsDispatcher: CoroutineDispatcher,
    private val budgetTab: BudgetTab,
    budgetTabEditorStateRepo: BudgetTabEditorStateRepo,
    private val runCalcsAndRefreshUseCase: RunCalcsAndRefreshUseCase,
) : BaseViewModel<ActionSheetViewState?>() {
    /**
     * Null unless the repo's current target is a DefaultModeEdit. With Lazily, collection begins
     * at the first subscriber and then lasts as long as viewModelScope.
     */
    private val editors: StateFlow<BudgetDefaultModeCategoryEditor?> =
        budgetTabEditorStateRepo.state
            .map { editTarget ->
                when (editTarget) {
                    is EditTarget.DefaultModeEdit -> editTarget.wrappedEditor
                    else -> null
                }
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Lazily,
                initialValue = null,
            )

    /**
     * Null when there is no editor or it offers no assignment sheet. The editor calls run on
     * jsDispatcher.
     */
    val viewState: StateFlow<ActionSheetViewState?> =
        editors
            .map { editor -> editor?.getAssignmentOptionsActionSheet()?.getState() }
            .flowOn(jsDispatcher)
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Lazily,
                initialValue = null,
            )

    fun handleAction(action: AutoAssignBottomSheetAction) {
        when (action) {
            is AutoAssignBottomSheetAction.ViewStateActionWrapper -> {
                val viewStateAction = action.viewStateAction
                // ATOMIC keeps the coroutine from being dropped by cancellation before it starts
                // running, so a dispatched tap still reaches the editor.
                viewModelScope.launch(jsDispatcher, CoroutineStart.ATOMIC) {
                    // Once started, the edit runs to completion even if the scope is cancelled.
                    withContext(NonCancellable) {
                        // Requires the sheet to be shown only while a DefaultModeEdit editor
                        // exists, and the identifier to match one of its models; a null here
                        // throws NullPointerException.
                        val editor = editors.value!!
                        val model = editor.getViewStateModelForIdentifier(viewStateAction.identifier)!!
                        handleGenericAction(viewStateAction, model)
                        handleViewStateAction(viewStateAction)
                        // Runs after both handlers so the recalculation sees the edited model.
                        runCalcsAndRefreshUseCase.execute(true)
                    }
                }
            }
        }
    }

    /**
     * Applies the selection side effect of an action. Unknown descriptors and action types are
     * logged as errors through Timber rather than thrown.
     */
    private fun handleViewStateAction(action: UiAction) {
        when (action) {
            is UiAction.ItemSelected -> {
                when (val sideEffect = action.actionDescriptor) {
                    // Clears the budget tab's selection by setting it to Selection.None.
                    ViewStateModelActionDescriptor.DeselectCategory -> budgetTab.setSelection(Selection.None)

                    ViewStateModelActionDescriptor.None -> Unit

                    else -> Timber.e(IllegalStateException("Unhandled ItemSelected side effect: $sideEffect."))
                }
            }

            else -> {
                Timber.e(IllegalStateException("Unhandled view state action: $action."))
            }
        }
    }
}
