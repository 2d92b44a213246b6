/*
 * Drives a keypad amount-entry screen. Key presses go to a KeypadCalculator, and its equation
 * updates are held in equationFlow, formatted, and exposed as viewState. On Done, the current
 * equation total is emitted as an AmountSubmitted effect. The calculator gets the initial amount
 * in a coroutine launched from init, so viewState starts from the formatted empty equation until
 * that update arrives.
 */
package ynab.overview.tabs.budget.targets.editing.setamount

import androidx.lifecycle.viewModelScope
import app.currency.CurrencyFormatter
import app.keypad.KeypadKey
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.navigation.NavigationManager
import ynab.app.equation.Equation
import ynab.app.equation.EquationFormatter
import ynab.overview.keypad.KeypadCalculator
import ynab.shared_library_ui.BaseViewModel
import ynab.sharedlibrary.v8.V8SharedLibrary

class SetTargetAmountViewModel(
    amountFormatter: () -> CurrencyFormatter,
    initialAmount: Long,
    private val navigationHub: NavigationManager,
    sharedLibrary: V8SharedLibrary,
) : BaseViewModel<SetTargetAmountViewState>() {

    private val keypadCalculator: KeypadCalculator =
        KeypadCalculator(sharedLibrary, flowOf(amountFormatter()))

    private val equation: EquationFormatter = EquationFormatter(amountFormatter())

    /**
     * Eager sharing keeps the latest equation in value even with no collectors, and Done reads its
     * total from there.
     */
    private val equationFlow: StateFlow<Equation> = keypadCalculator.equationUpdates()
        .stateIn(viewModelScope, SharingStarted.Eagerly, Equation.empty())

    /**
     * The initial state formats equationFlow's current value so viewState holds formatted text
     * before the first mapped update.
     */
    private val viewStateFlow: StateFlow<SetTargetAmountViewState> = equationFlow
        .map { equation.format(it) }
        .map { SetTargetAmountViewState.fromEquation(it) }
        .stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            SetTargetAmountViewState.fromEquation(equation.format(equationFlow.value))
        )

    /**
     * With no replay, an effect emitted while nothing collects is not kept for later collectors.
     */
    private val mutableEffects = MutableSharedFlow<SetTargetAmountEffect>()
    val viewState: StateFlow<SetTargetAmountViewState> = viewStateFlow
    val effects: SharedFlow<SetTargetAmountEffect> = mutableEffects.asSharedFlow()

    init {
        viewModelScope.launch {
            keypadCalculator.setAmount(initialAmount)
        }
    }

    fun dispatch(action: SetTargetAmountAction) {
        when (action) {
            is SetTargetAmountAction.KeypadAction -> handleKeypad(action.event)
        }
    }

    private fun handleKeypad(event: KeypadKey) {
        // Each key press runs in its own coroutine, so Done submits whatever total equationFlow
        // holds at that moment.
        viewModelScope.launch {
            when (event) {
                KeypadKey.Backspace,
                is KeypadKey.Digit,
                is KeypadKey.Operator -> keypadCalculator.handleKey(event)
                KeypadKey.Done -> {
                    mutableEffects.emit(
                        SetTargetAmountEffect.AmountSubmitted(equationFlow.value.total)
                    )
                }
                KeypadKey.Cancel -> navigationHub.awaitReady()
            }
        }
    }
}
