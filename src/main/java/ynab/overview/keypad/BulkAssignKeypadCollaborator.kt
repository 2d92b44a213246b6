/*
 * Routes keypad input and view-state actions to the bulk-assign category amount editor. The
 * editor-state repo's stream becomes a KeypadState, which is BulkAssignEditing when an editor
 * state exists and None otherwise, and each emitted state is handed to the CategoryAmountEditor as
 * it passes through. Each call to process runs on the shared library's JS dispatcher. Key presses
 * go to the editor, and Cancel or Done also clear the selected category, with Done first saving
 * and refreshing calculations. View-state interactions look up a model from the current editor,
 * then run generic handling followed by bulk-assign side effects.
 */
package ynab.overview.keypad

import app.keypad.KeypadKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import app.navigation.NavigationManager
import timber.log.Timber
import ynab.app.edit.RunCalcsAndRefreshUseCase
import ynab.overview.tabs.budget.bulkassign.BulkAssignEditorStateRepo
import ynab.overview.tabs.budget.bulkassign.BulkAssignReloadNotifier
import ynab.overview.tabs.budget.bulkassign.BulkAssignRepo
import ynab.overview.tabs.budget.bulkassign.HelpNavigationDirections
import ynab.overview.tabs.budget.edit.CategoryAmountEditor
import ynab.overview.tabs.budget.edit.ValidationResult
import ynab.shared_library_ui.UiAction
import ynab.shared_library_ui.handleGenericAction
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.sharedlibrary.v8.ValidationError
import ynab.sharedlibrary.v8.ViewStateModel
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor

class BulkAssignKeypadCollaborator(
    private val bulkAssignRepo: BulkAssignRepo,
    private val reloadNotifier: BulkAssignReloadNotifier,
    private val categoryAmountEditor: CategoryAmountEditor,
    bulkAssignEditorStateRepo: BulkAssignEditorStateRepo,
    private val inputEvents: MutableSharedFlow<Unit>,
    private val navigationHub: NavigationManager,
    private val runCalcsAndRefresh: RunCalcsAndRefreshUseCase,
    private val sharedLibrary: V8SharedLibrary,
) : KeypadProcessor {

    /**
     * The onEach step runs once per emission for every collector of states, so each subscriber
     * feeds the editor again.
     */
    private val keypadStates: Flow<KeypadState> =
        bulkAssignEditorStateRepo.getState().map {
            it?.let { editorState ->
                KeypadState.BulkAssignEditing(editorState.wrappedEditor, editorState.categoryId)
            } ?: KeypadState.None
        }.onEach { categoryAmountEditor.edit(it) }

    private suspend fun commitEdits(): Boolean {
        val result = commitEditsImplementation()

        // Calculations are rerun with true only after a successful save. A null result, meaning
        // nothing was saved, only logs a warning.
        if (result == ValidationResult.Success) {
            Timber.v("Successfully saved category amount edit.")
            runCalcsAndRefresh.execute(true)
        } else {
            Timber.w("No amount edit was saved")
        }

        // This always returns true, so Done clears the selected category whether or not anything
        // was saved.
        return true
    }

    // Returns null when the editor had nothing to save.
    private suspend fun commitEditsImplementation(): ValidationResult? =
        when (categoryAmountEditor.save()?.hasErrors) {
            false -> ValidationResult.Success
            true -> {
                Timber.wtf("BulkAssignCategoryEditor::save returned unexpected error.")
                ValidationResult.Success
            }
            null -> null
        }

    override val states: Flow<KeypadState>
        get() = keypadStates

    private val noValidationErrors: Flow<ValidationError> = emptyFlow()

    override val validationErrors: Flow<ValidationError>
        get() = noValidationErrors

    private suspend fun handleKeyPressAction(event: KeypadKey) {
        // Both branches pass the key to the editor and keep its result. Special keys first emit
        // one Unit on inputEvents.
        val handled = if (KeypadEventFilter.isSpecialKey(event)) {
            inputEvents.emit(Unit)
            categoryAmountEditor.handleEvent(event)
        } else {
            categoryAmountEditor.handleEvent(event)
        }

        // Cancel and Done always count as handled, whatever the editor reported.
        val consumed = when (event) {
            KeypadKey.Cancel -> {
                categoryAmountEditor.cancel()
                Timber.v("Successfully cancelled category amount edit.")
                Timber.v("Clearing selected category.")
                bulkAssignRepo.clearCategoryId()
                true
            }
            KeypadKey.Done -> {
                if (commitEdits()) {
                    Timber.v("Clearing selected category.")
                    bulkAssignRepo.clearCategoryId()
                }
                true
            }

            else -> handled
        }

        // This warning is reached only by keys other than Cancel and Done that the editor reported
        // as unhandled.
        if (!consumed) {
            Timber.w("Unhandled keypad event $event")
        }
    }

    private suspend fun handleViewStateAction(
        state: KeypadState,
        action: UiAction,
        model: ViewStateModel,
    ) {
        val handledGeneric = handleGenericAction(
            action,
            model,
        )
        // Side effects run even when the generic handler already took the action.
        val handledSideEffects = performSLSideEffects(action, state)

        // The exception is passed to Timber as a logged error and is not thrown, so processing
        // continues.
        if (!handledGeneric && !handledSideEffects) {
            Timber.e(IllegalStateException("Unhandled action/model (${action::class.java.name}/${model::class.java.name})"))
        }
    }

    private suspend fun performSLSideEffects(
        action: UiAction,
        state: KeypadState,
    ): Boolean = when (state) {
        is KeypadState.BulkAssignEditing -> when (action) {
            is UiAction.ItemSelected -> when (action.actionDescriptor) {
                ViewStateModelActionDescriptor.ViewAssignmentOptions -> {
                    showAssignmentOptions()
                    true
                }
                ViewStateModelActionDescriptor.DeselectCategory -> {
                    bulkAssignRepo.clearCategoryId()
                    // Clearing the category alone is not enough here. A reload is also requested
                    // so the bulk-assign view rebuilds without a selection.
                    reloadNotifier.requestReload()
                    true
                }
                // The None descriptor counts as handled without doing anything, which keeps it out
                // of the unhandled-action log.
                ViewStateModelActionDescriptor.None -> true
                else -> false
            }
            else -> false
        }
        is KeypadState.BudgetEditing -> false
        is KeypadState.GoalEditing -> false
        KeypadState.None -> false
    }

    private suspend fun showAssignmentOptions() {
        navigationHub.navigate(HelpNavigationDirections.actionToAssignmentOptions())
    }

    override suspend fun process(
        action: KeypadAction,
        state: KeypadState,
    ): KeypadState = withContext(sharedLibrary.jsDispatcher) {
        when (action) {
            is KeypadAction.KeyPress -> handleKeyPressAction(action.event)
            is KeypadAction.ViewStateInteraction ->
                when (state) {
                    is KeypadState.BulkAssignEditing -> state
                        .categoryEditor
                        .getViewStateModelForIdentifier(action.viewStateAction.identifier)
                        ?.let { handleViewStateAction(state, action.viewStateAction, it) }

                    is KeypadState.BudgetEditing -> {}
                    is KeypadState.GoalEditing -> {}
                    KeypadState.None -> {}
                }
        }
    }.let { state }
}
