/*
 * Callback interface with a single no-argument notice that the accounts changed.
 */
package ynab.overview.tabs.accounts

interface AccountsListener2 {
	fun onAccountsChanged()
}
