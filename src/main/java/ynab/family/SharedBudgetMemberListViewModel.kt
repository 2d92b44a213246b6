/*
 * Runs the shared-budget member list screen by holding a screen state that starts as Initializing
 * and becomes either Ready or FatalError. On creation it loads the state for budgetId once, then
 * reloads it each time familyDataSync emits. Actions from handleAction look up view-state models
 * by identifier, call into them (press, select, save) and then refresh the Ready state from the
 * screen's model. A save with no errors emits on familyDataSync, so the collector started in init
 * reloads again.
 */
package ynab.family

import androidx.lifecycle.viewModelScope
import app.navigation.NavigationManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import ynab.shared_library_ui.BaseViewModel
import ynab.shared_library_ui.validationErrorAlertLabels
import ynab.sharedlibrary.v8.ButtonViewStateModel
import ynab.sharedlibrary.v8.CheckboxItemViewStateModel
import ynab.sharedlibrary.v8.FamilyShareBudgetMemberListViewStateModel
import ynab.sharedlibrary.v8.ValidationErrorCollection
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.ui_utils.AndroidAlertLabels
import ynab.ui_utils.StringResolver

class SharedBudgetMemberListViewModel(
    private val jsDispatcher: CoroutineDispatcher,
    private val fetchShareBudgetMemberListViewState: FetchShareBudgetMemberListViewStateUseCase,
    private val getFamilyViewStateModel: GetFamilyViewStateModelUseCase,
    private val navigationHub: NavigationManager,
    private val familyDataSync: MutableSharedFlow<Unit>,
    private val budgetId: String,
    private val platformResources: StringResolver,
) : BaseViewModel<ShareBudgetMemberListScreenState>() {

    /**
     * Only the Initializing state triggers a fetch in updateViewState, and nothing in this class
     * moves the state out of FatalError.
     */
    private val mutableViewState: MutableStateFlow<ShareBudgetMemberListScreenState> = MutableStateFlow(ShareBudgetMemberListScreenState.Initializing)
    val viewState: StateFlow<ShareBudgetMemberListScreenState> = mutableViewState.asStateFlow()

    init {
        // One coroutine does the first load and then collects, so the first load finishes before
        // any sync emission is handled; collect keeps running until viewModelScope is cancelled.
        viewModelScope.launch(jsDispatcher) {
            updateViewState()
            familyDataSync.collect {
                updateViewState()
            }
        }
    }

    fun handleAction(action: SharedBudgetMemberListAction) {
        // Each action runs in its own coroutine, so two actions can interleave at suspension
        // points; each step reads mutableViewState.value as it stands at that moment.
        viewModelScope.launch(jsDispatcher) {
            when (action) {
                SharedBudgetMemberListAction.DismissInitializationFailure -> navigateBack()
                SharedBudgetMemberListAction.DismissedAlert -> clearWaitingState()
                is SharedBudgetMemberListAction.PressedButton -> handleButtonPress(action)
                is SharedBudgetMemberListAction.PressedSaveButton -> handleSaveAction(action)
                is SharedBudgetMemberListAction.SelectedMember -> handleCheckboxAction(action)
            }
        }
    }

    /**
     * In Ready, the whole state is rebuilt from the model: alert comes from the first error only,
     * and waiting is reset. For example, a save returning two validation errors shows only the
     * first as the alert.
     */
    private suspend fun updateViewState(errors: ValidationErrorCollection? = null) {
        when (val currentState = mutableViewState.value) {
            ShareBudgetMemberListScreenState.Initializing -> {
                mutableViewState.value = fetchViewState(budgetId)
            }

            is ShareBudgetMemberListScreenState.FatalError -> {
                // Updates in FatalError are dropped; the state stays as it is and only a log line
                // is written.
                Timber.e("Unexpected view state update from within failure state")
            }

            is ShareBudgetMemberListScreenState.Ready -> {
                withViewStateModel { model ->
                    val viewStateModel = model.getState()
                    val alertState = errors?.firstOrNull()?.let(::validationErrorAlertLabels)
                    mutableViewState.value = currentState.copy(
                        state = viewStateModel,
                        alert = alertState,
                        waiting = false,
                    )
                }
            }
        }
    }

    /**
     * A null result from the use case becomes FatalError with the two resource strings as the
     * alert; any non-null result becomes Ready with no alert and waiting false.
     */
    private suspend fun fetchViewState(budgetId: String): ShareBudgetMemberListScreenState {
        return fetchShareBudgetMemberListViewState.execute(budgetId)?.let { variableLengthViewState ->
            ShareBudgetMemberListScreenState.Ready(
                state = variableLengthViewState,
                alert = null,
                waiting = false,
            )
        } ?: ShareBudgetMemberListScreenState.FatalError(
            alert = AndroidAlertLabels.create(
                platformResources.getString(R.string.budget_cannot_share_budget_with_family_error_title),
                platformResources.getString(R.string.budget_cannot_share_budget_with_family_error_message),
            )
        )
    }

    private suspend fun withViewStateModel(action: suspend (FamilyShareBudgetMemberListViewStateModel) -> Unit) {
        when (val currentState = mutableViewState.value) {
            is ShareBudgetMemberListScreenState.Ready -> {
                // The model is found through the identifier stored in the current Ready state. A
                // null lookup skips the action and awaits navigationHub.awaitReady() instead,
                // while a non-null model of another type makes the cast throw.
                val identifier = currentState.state.identifier
                (getFamilyViewStateModel(identifier) as FamilyShareBudgetMemberListViewStateModel?)?.let { familyShareBudgetMemberListViewStateModel ->
                    action(familyShareBudgetMemberListViewStateModel)
                } ?: navigationHub.awaitReady()
            }

            // Without a Ready state there is no identifier to look up, so the action is skipped.
            ShareBudgetMemberListScreenState.Initializing,
            is ShareBudgetMemberListScreenState.FatalError,
            -> {
                Timber.e("Unexpected attempt to use the view state model without an identifier")
            }
        }
    }

    private fun clearWaiting() {
        // Only the alert is cleared here; the waiting flag keeps its value, and non-Ready states
        // are left untouched.
        when (val currentState = mutableViewState.value) {
            is ShareBudgetMemberListScreenState.Ready -> {
                mutableViewState.value = currentState.copy(
                    alert = null,
                )
            }

            else -> Unit
        }
    }

    private suspend fun handleButtonPress(action: SharedBudgetMemberListAction.PressedButton) {
        // This cast is non-nullable, so a missing model or one of another type throws here.
        val buttonViewStateModel = getFamilyViewStateModel(action.identifier) as ButtonViewStateModel
        buttonViewStateModel.pressed()
        // pressed() runs for every button; only the FamilyTransferBudget descriptor also
        // navigates, and the state is refreshed in both cases.
        if (action.action == ViewStateModelActionDescriptor.FamilyTransferBudget) {
            navigationHub.navigate(SharedBudgetMemberListDirections.actionToTransferBudget(budgetId))
        }
        updateViewState()
    }

    private suspend fun handleSaveAction(action: SharedBudgetMemberListAction.PressedSaveButton) {
        val viewStateModel = getFamilyViewStateModel(action.identifier) as FamilyShareBudgetMemberListViewStateModel
        // waiting is set before the suspending save and is reset by updateViewState(result)
        // whether or not the save has errors.
        startWaiting()
        val result = viewStateModel.save()
        updateViewState(result)
        if (!result.hasErrors) {
            // This emission also reaches this view model's own collector, which reloads the state
            // a second time.
            familyDataSync.emit(Unit)
            navigationHub.awaitReady()
        }
    }

    private suspend fun handleCheckboxAction(action: SharedBudgetMemberListAction.SelectedMember) {
        val checkboxItemViewStateMode = getFamilyViewStateModel(action.identifier) as CheckboxItemViewStateModel
        // select() changes the model, and updateViewState then copies the new model state into
        // Ready.
        checkboxItemViewStateMode.select()
        updateViewState()
    }

    private suspend fun navigateBack() {
        navigationHub.awaitReady()
    }

    private fun clearWaitingState() {
        clearWaiting()
    }

    private fun startWaiting() {
        val currentState = mutableViewState.value
        when (currentState) {
            is ShareBudgetMemberListScreenState.FatalError,
            ShareBudgetMemberListScreenState.Initializing,
            -> {
                Timber.e("Unexpected attempt to start waiting state")
            }

            is ShareBudgetMemberListScreenState.Ready -> {
                // Only Ready carries a waiting flag; in the other two states the call just logs.
                mutableViewState.value = currentState.copy(waiting = true)
            }
        }
    }
}
