/*
 * Loads the closed accounts for the active budget and turns tap events into navigation. State
 * starts as Loading. Each edit event from the budget switcher reruns the use case on the IO
 * dispatcher and replaces the state with Loaded. Because map handles emissions one after another,
 * the loads finish in the order the events arrived. A tap launches in viewModelScope and chooses
 * its destination from the account's detail type.
 */
package ynab.app.closedaccounts

import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.navigation.NavigationManager
import ynab.app.application.BudgetSwitcher
import ynab.overview.tabs.accounts.AccountDetailType
import ynab.overview.tabs.accounts.loan.LoanAccount
import ynab.shared_library_ui.BaseViewModel
import ynab.sharedlibrary.v8.AccountType

class ClosedAccountsViewModel @Inject constructor(
  budgetSwitcher: BudgetSwitcher,
  private val getClosedAccounts: GetClosedAccountsUseCase,
  private val navigationHub: NavigationManager
) : BaseViewModel<ClosedAccountsState>() {
  private val mutableState = MutableStateFlow<ClosedAccountsState>(ClosedAccountsState.Loading)

  val state: StateFlow<ClosedAccountsState> = mutableState.asStateFlow()

  /**
   * Runs for the view model's whole lifetime, and nothing loads until the first edit event
   * arrives, so the fragment shows an empty list until then.
   */
  init {
    budgetSwitcher.activeBudgetEditEvents()
      .map { getClosedAccounts.execute() }
      .flowOn(Dispatchers.IO)
      .onEach { mutableState.value = ClosedAccountsState.Loaded(it) }
      .launchIn(viewModelScope)
  }

  fun handle(action: ClosedAccountEvent) {
    when (action) {
      is ClosedAccountEvent.AccountTapped ->
        viewModelScope.launch {
          navigateToAccount(
            action.entityId,
            action.name,
            action.accountDetailType,
            action.accountType
          )
        }
    }
  }

  private suspend fun navigateToAccount(
    entityId: String,
    name: String,
    accountDetailType: AccountDetailType,
    accountType: AccountType?
  ) {
    // An exhaustive when over the detail type. LOAN opens the loan planner. TRANSACTIONS opens
    // account details, passing the account type's raw value, or null when accountType is null.
    val navigation = when (accountDetailType) {
      AccountDetailType.LOAN -> ClosedAccountsFragmentDirections.actionClosedAccountsToLoanPlanner(
        LoanAccount(entityId, true, name)
      )
      AccountDetailType.TRANSACTIONS -> ClosedAccountsFragmentDirections.actionClosedAccountsToAccountDetails(
        entityId,
        name,
        accountType?.rawValue
      )
    }
    navigationHub.navigate(navigation)
  }
}
