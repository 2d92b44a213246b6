/*
 * Exposes the accounts list as a StateFlow that reloads every user account whenever the active
 * budget emits an edit event or the syncing flag changes, and routes UI events to reordering or a
 * sync run. Because combine waits for both sources, the state stays Loading until the budget flow
 * has emitted once. A pull-to-refresh flips the flag to true and back to false, so the list is
 * reloaded at both edges.
 */
package ynab.overview.tabs.accounts

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ynab.app.application.BudgetSwitcher
import ynab.app.usecases.RunSyncAndCalcsUseCase
import ynab.shared_library_ui.BaseViewModel

class AccountsDashboardViewModel(
    private val loadUserAccountsUseCase: LoadUserAccountsUseCase,
    private val moveAccountUseCase: MoveAccountUseCase,
    private val runSyncAndCalcsUseCase: RunSyncAndCalcsUseCase,
    private val budgetSwitcher: BudgetSwitcher
) : BaseViewModel<AccountsListState>() {

    /**
     * True only while a refresh's sync-and-calcs run is in progress; repeated writes of the same
     * value do not re-trigger a reload.
     */
    private val syncingState = MutableStateFlow(value = false)

    // Reloads the accounts each time the active budget or the syncing flag changes
    val viewState: StateFlow<AccountsListState> = onBudgetAndSyncChanges()
        .map { (_, isSyncing) -> AccountsListState.Content(loadUserAccountsUseCase.execute(), isSyncing) as AccountsListState }
        .flowOn(Dispatchers.Default)
        .stateIn(viewModelScope, SharingStarted.Lazily, AccountsListState.Loading)

    private fun handleOnMoveAccount(reorderEvent: AccountMove) = viewModelScope.launch { moveAccountUseCase.execute(reorderEvent) }

    /**
     * The true-execute-false order makes the view state emit Content with isSyncing true, then
     * Content with false once the sync finishes.
     */
    private fun handleOnRefreshAccounts() = viewModelScope.launch {
        syncingState.value = true
        runSyncAndCalcsUseCase.execute()
        syncingState.value = false
    }

    fun onAction(action: AccountsListEvent) {
        when (action) {
            is AccountsListEvent.MoveAccount -> handleOnMoveAccount(action.reorderEvent)
            AccountsListEvent.PulledToRefresh -> handleOnRefreshAccounts()
        }
    }

    /**
     * The budget value is dropped by the map in viewState; it only acts as a reload trigger.
     */
    private fun onBudgetAndSyncChanges() = budgetSwitcher.activeBudgetEditEvents()
        .combine(syncingState) { activeBudget, isSyncing -> activeBudget to isSyncing }
}
