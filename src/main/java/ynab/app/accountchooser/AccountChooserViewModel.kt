/*
 * Holds the list of accounts offered for choosing. It starts empty and is reloaded from the use
 * case at start and again on each edit event of the active budget.
 */
package ynab.app.accountchooser

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ynab.app.application.BudgetSwitcher
import ynab.shared_library_ui.BaseViewModel

class AccountChooserViewModel(
    private val excludeAccountId: String?,
    private val budgetSwitcher: BudgetSwitcher,
    private val activeBudgetId: String,
    private val getAccountsForTransaction: GetAccountsForTransactionUseCase,
) : BaseViewModel<AccountChooserViewState>() {
    private val mutableViewState = MutableStateFlow(AccountChooserViewState(emptyList()))
    val viewState = mutableViewState.asStateFlow()

    init {
        viewModelScope.launch {
            loadAccounts()
            // collect suspends until the event flow completes, so the next loadAccounts runs only
            // if that flow ends.
            budgetSwitcher.activeBudgetEditEvents().collect { loadAccounts() }
            loadAccounts()
        }
    }

    private suspend fun loadAccounts() {
        // Each load replaces the whole state and passes the excluded account id through to the use
        // case.
        mutableViewState.value = AccountChooserViewState(getAccountsForTransaction.execute(activeBudgetId, excludeAccountId))
    }
}
