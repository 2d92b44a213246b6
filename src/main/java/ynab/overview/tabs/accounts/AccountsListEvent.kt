/*
 * Lists the user actions the accounts list reacts to: pulling to refresh and moving an account.
 */
package ynab.overview.tabs.accounts

sealed class AccountsListEvent {

    data object PulledToRefresh : AccountsListEvent()

    data class MoveAccount(val reorderEvent: AccountMove) : AccountsListEvent()

}
