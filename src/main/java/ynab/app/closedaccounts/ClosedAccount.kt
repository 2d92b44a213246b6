/*
 * Holds one closed account's id, display name, type details and balance, summed from cleared and
 * uncleared amounts.
 */
package ynab.app.closedaccounts

import ynab.overview.tabs.accounts.AccountDetailType
import ynab.sharedlibrary.v8.AccountType

data class ClosedAccount(
    val entityId: String,
    val name: String,
    val accountDetailType: AccountDetailType,
    val accountType: AccountType?,
    val balance: Long
)
