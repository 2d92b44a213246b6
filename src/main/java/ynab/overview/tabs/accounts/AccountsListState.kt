/*
 * The accounts list is either loading or showing its content along with whether a sync is running.
 */
package ynab.overview.tabs.accounts

sealed class AccountsListState {
        data object Loading : AccountsListState()

        data class Content(
                val list: AccountList,
                val syncInProgress: Boolean
        ) : AccountsListState()
}
