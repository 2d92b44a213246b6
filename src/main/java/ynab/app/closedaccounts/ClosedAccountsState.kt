/*
 * Screen state: Loading until the closed-account list arrives, then Loaded with it.
 */
package ynab.app.closedaccounts

sealed class ClosedAccountsState {
    data object Loading : ClosedAccountsState()
    class Loaded(val closedAccountList: List<ClosedAccount>) : ClosedAccountsState()
}
