/*
 * Turns keypad state into the panel state the UI shows, and sends user actions through the keypad
 * collaborator that matches the current app area. The app area picks the collaborator. That
 * collaborator's state stream and the results of processing actions are merged into one stream.
 * Blank results are dropped, and the rest are published through `viewState`. The app area switch
 * also decides where `validationErrors` come from.
 */
package ynab.overview.keypad

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import timber.log.Timber
import ynab.overview.AppArea
import ynab.overview.AppAreaRepo
import ynab.shared_library_ui.BaseViewModel
import ynab.sharedlibrary.v8.AssignModeAccessoryBarViewState
import ynab.sharedlibrary.v8.ValidationError

class KeypadViewModel(
  appAreaRepo: AppAreaRepo,
  budgetKeypadCollaborator: BudgetKeypadCollaborator,
  bulkAssignKeypadCollaborator: BulkAssignKeypadCollaborator,
  jsDispatcher: CoroutineDispatcher,
) : BaseViewModel<KeypadPanelState>() {
  /**
   * Starts as Blank. Because Blank states are filtered out in init, it stays Blank only until the
   * first real state arrives.
   */
  private val mutableViewState = MutableStateFlow<KeypadPanelState>(KeypadPanelState.Blank)
  val viewState: StateFlow<KeypadPanelState>
    get() = mutableViewState


  // KeypadState processing

  private val actionChannel = Channel<KeypadAction>()
  /**
   * The channel has no buffer, so each `send` in `handle` waits until the init collector takes the
   * action.
   */
  private val actionFlow = actionChannel.receiveAsFlow()

  private val collaboratorState =
    appAreaRepo.appAreaFlow
      .map {
        // Only `BulkAssign` selects the bulk collaborator. Every other area uses the budget one,
        // which is also the initial value, so `.value` can be read before any area arrives.
        when (it) {
          AppArea.BulkAssign -> bulkAssignKeypadCollaborator
          else -> budgetKeypadCollaborator
        }
      }
      .stateIn(viewModelScope, SharingStarted.Eagerly, budgetKeypadCollaborator)

  /**
   * `flatMapLatest` stops collecting the old collaborator's states when the area changes.
   */
  private val viewStates =
    collaboratorState
      .flatMapLatest { it.states }
      .map { it.toViewState() }
      .stateIn(viewModelScope, SharingStarted.Eagerly, KeypadPanelState.Blank)

  val validationErrors: Flow<ValidationError> = collaboratorState
    .flatMapLatest { it.validationErrors }

  init {
    merge(
      viewStates,
      actionFlow.map {
        // The action is processed against the latest state from the collaborator's stream, not
        // against the result of the previous action.
        collaboratorState.value.process(it, viewStates.value.keypadState)
          .toViewState()
      },
    )
      .filterNot { it is KeypadPanelState.Blank }
      .onEach { mutableViewState.value = it }
      .launchIn(viewModelScope + jsDispatcher)
  }

  /**
   * Builds each panel state by querying the editor held in that keypad state.
   */
  private suspend fun KeypadState.toViewState(): KeypadPanelState =
    when(this) {
      // This Blank never reaches `viewState` because of the filter in init.
      KeypadState.None -> KeypadPanelState.Blank
      is KeypadState.GoalEditing -> KeypadPanelState.GoalEditing(
        accessoryViewStates = goalEditor.getAccessoryViewStates(),
        editorViewState = goalEditor.getEditorViewState(),
        keypadState = this,
      )
      is KeypadState.BudgetEditing -> {
        KeypadPanelState.BudgetEditing(
          editorViewState = budgetEditor.getEditorViewState(),
          keypadState = this,
        )
      }
      is KeypadState.BulkAssignEditing -> {
        // `accessoryButtons` is null when the bar has no primary button.
        KeypadPanelState.BulkAssignEditing(
          accessoryButtons = categoryEditor.getAccessoryBarState().toAccessoryBar(),
          doneButtonString = categoryEditor.getEditorViewState().saveButtonTitle,
          keypadState = this,
        )
      }
    }

  /** The bar's buttons, or none while it has no primary button. */
  private fun AssignModeAccessoryBarViewState.toAccessoryBar(): KeypadPanelState.BulkAssignEditing.AccessoryButtons? =
    primaryButton?.let { KeypadPanelState.BulkAssignEditing.AccessoryButtons(it, secondaryButton) }

  // Action handling
  fun handle(action: KeypadAction) {
    Timber.v("Handling action $action.")
    // The send is launched so that callers outside coroutines don't block while the action waits
    // to be taken.
    viewModelScope.launch {
      actionChannel.send(action)
    }
  }
}
