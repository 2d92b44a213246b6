/*
 * Runs a keypad screen for entering a goal amount. Keypad keys feed a calculator whose equation
 * stream is formatted into the view state, and the current amount is read from the latest state.
 * The calculator is seeded once with initialAmount at creation. View-state actions run on the
 * shared library's JS dispatcher against the editor held in the shared goal-edit flow state. They
 * get generic handling plus an amount-changed side effect.
 */
package ynab.overview.tabs.budget.goals.setgoalamount

import androidx.lifecycle.viewModelScope
import app.currency.CurrencyFormatter
import app.keypad.KeypadKey
import app.navigation.NavigationManager as NavigationHub
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber
import ynab.app.equation.EquationFormatter
import ynab.overview.keypad.KeypadCalculator
import ynab.overview.tabs.budget.goals.GoalEditFlowViewModel
import ynab.overview.tabs.budget.goals.IGoalDetailEditor
import ynab.shared_library_ui.BaseViewModel
import ynab.shared_library_ui.UiAction
import ynab.shared_library_ui.handleGenericAction
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.sharedlibrary.v8.ViewStateModel

class SetGoalAmountViewModel(
  amountFormatter: () -> CurrencyFormatter,
  private val goalEditFlowState: StateFlow<GoalEditFlowViewModel.EditorState?>,
  initialAmount: Long,
  private val navigationHub: NavigationHub,
  private val notifyAmountChanged: () -> Unit,
  private val sharedLibrary: V8SharedLibrary,
) : BaseViewModel<SetGoalAmountViewState>() {

  private val calculator = KeypadCalculator(sharedLibrary, flowOf(amountFormatter()))
  private val equationFormatter = EquationFormatter(amountFormatter())

  /**
   * Eagerly starts collecting at once, so amount follows the calculator even with no subscribers;
   * until the first emission it holds a default SetGoalAmountViewState().
   */
  val state: StateFlow<SetGoalAmountViewState> =
    calculator
      .equation()
      .map { equationFormatter.format(it) }
      .map { SetGoalAmountViewState(it.formattedValue, it.value) }
      .stateIn(viewModelScope, SharingStarted.Eagerly, SetGoalAmountViewState())

  /**
   * Comes from the last emitted state, so it can lag a key still being processed in its coroutine.
   */
  val amount: Long
    get() = state.value.amountValue

  init {
    viewModelScope.launch { calculator.setAmount(initialAmount) }
  }

  fun handle(action: SetGoalAmountAction) {
    when (action) {
      is SetGoalAmountAction.EventAction -> handleKeypad(action.event)
      is SetGoalAmountAction.ViewStateAction -> viewModelScope.launch(sharedLibrary.jsDispatcher) {
        val viewStateAction = action.viewStateAction
        // The !! throws if the flow state or its editor is null; a null model skips the action
        // silently.
        val model = currentEditor()!!.getViewStateModelForIdentifier(viewStateAction.identifier)

        if (model != null) {
          handleAction(viewStateAction, model)
        }
      }
    }
  }

  private fun currentEditor(): IGoalDetailEditor? = goalEditFlowState.value?.editor

  private suspend fun handleAction(action: UiAction, model: ViewStateModel) {
    // Both calls always run, so side effects fire even when the generic handler accepted the
    // action.
    val wasActionHandled = handleGenericAction(action, model)
    val didPerformSideEffect = performActionSideEffects(action)

    if (wasActionHandled || didPerformSideEffect) {
      // valid
    } else {
      // An action neither path handles is only logged, not thrown.
      Timber.e(IllegalStateException("Unhandled action/model (${action::class.java.name}/${model::class.java.name})"))
    }
  }

  private fun handleKeypad(event: KeypadKey) {
    viewModelScope.launch {
      when (event) {
        // Cancel only awaits navigation readiness, and Done does nothing here.
        KeypadKey.Cancel -> navigationHub.awaitReady()
        KeypadKey.Backspace,
        is KeypadKey.Digit,
        is KeypadKey.Operator,
        -> calculator.handleKey(event)
        KeypadKey.Done -> Unit
      }
    }
  }

  private suspend fun performActionSideEffects(action: UiAction): Boolean {
    return when (action) {
      is UiAction.AmountChanged -> {
        // Listeners are notified before navigation readiness is awaited.
        notifyAmountChanged()
        navigationHub.awaitReady()
        true
      }
      else -> false
    }
  }
}
