/*
 * Keeps a mutable AmountEntry seeded from the account's cleared balance and publishes a fresh
 * BalanceInputViewState after every change. Digits, backspace, sign toggles and pastes change the
 * entry in place. Done publishes a state with isFinished set, which the activity takes as the
 * signal to return the amount. Calculator keys are rejected by throwing.
 */
package ynab.app.reconciliation

import app.amount.AmountEntry
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.currency.CurrencyFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ynab.app.account.AccountSummaryQuery
import ynab.app.edit.LegacyKeypad
import ynab.app.reconciliation.BalanceInputViewAction.Done
import ynab.app.reconciliation.BalanceInputViewAction.Input
import ynab.app.reconciliation.BalanceInputViewAction.Paste
import ynab.sharedlibrary.v8.AccountType
import ynab.sharedlibrary.v8.isCredit

/**
 * Balance input view model for the reconciliation keypad flow.
 */
class BalanceInputViewModel(
    savedStateHandle: SavedStateHandle,
    private val amountFormatter: () -> CurrencyFormatter,
    private val balanceProvider: AccountSummaryQuery
) : ViewModel() {
    /**
     * Both reads throw when the key is missing, and the type also throws for an unknown raw value.
     * They are declared before entry because createEntry reads them during construction.
     */
    private val accountId = savedStateHandle.get<String>(ACCOUNT_ID_KEY)!!
    private val accountType =
        AccountType.getByRawValue(savedStateHandle.get<String>(ACCOUNT_TYPE_KEY)!!)!!
    private var entry = createEntry()

    private val mutableState = MutableStateFlow(toViewState(entry))

    /**
     * Current reconciliation input state.
     */
    val state: StateFlow<BalanceInputViewState> = mutableState.asStateFlow()

    /**
     * Creates the initial amount entry from the current account balance and type.
     */
    private fun createEntry() : AmountEntry {
        // Loaded synchronously while the view model is being constructed, using the cleared
        // balance.
        val balance: Long = balanceProvider.loadAccountSummary(accountId).cleared
        // For example, a cleared balance of 0 on a credit account, or any negative balance such as
        // -5000, starts as outflow, while 0 on a non-credit account starts as inflow.
        val inflow = !((balance == 0L && accountType.isCredit) || balance < 0L)
        return AmountEntry(
            amountFormatter(),
            initialAmount = balance,
            defaultInflow = inflow,
        )
    }

    /**
     * isFinished defaults to false, so any state built without the flag clears an earlier finish.
     */
    private fun toViewState(
        entry: AmountEntry,
        isBalanceEditFinished: Boolean = false
    ) = BalanceInputViewState(
        isInflow = entry.inflow,
        amount = entry.toAmount().value,
        formattedAmount = entry.text,
        formattedAmountForClipboard = entry.toAmount().formatted,
        isFinished = isBalanceEditFinished
    )

    private fun pasteAmount(amount: String) {
        entry.pasteFromClipboard(amount)
        entry.normalize()
        mutableState.update { toViewState(entry) }
    }

    private fun applyInput(input: BalanceInputAction) {
        when (input) {
            is BalanceInputAction.SignChanged -> entry.inflow = input.sign
            is BalanceInputAction.KeypadEvent -> when (val event = input.event) {
                LegacyKeypad.KeypadEvent.Backspace -> entry.backspace()
                is LegacyKeypad.KeypadEvent.Digit -> entry.appendDigit(event.digit)
                is LegacyKeypad.KeypadEvent.Op,
                LegacyKeypad.KeypadEvent.Equals -> error("Reconciliation does not support calculations.")
                // Returns before the final update, which would otherwise republish the state with
                // isFinished back to false.
                LegacyKeypad.KeypadEvent.Done -> return handle(Done)
            }
        }
        mutableState.update { toViewState(entry) }
    }

    /**
     * Applies balance input and completes the reconciliation flow when the user is done.
     */
    fun handle(action: BalanceInputViewAction) {
        when (action) {
            is Input -> applyInput(action.input)
            is Paste -> pasteAmount(action.text)
            // Marks the current entry finished without changing it; the activity finishes when it
            // sees this state.
            Done -> mutableState.update { toViewState(entry, true) }
        }
    }

    companion object {
        private const val ACCOUNT_ID_KEY = "id"
        private const val ACCOUNT_TYPE_KEY = "type"
    }
}
