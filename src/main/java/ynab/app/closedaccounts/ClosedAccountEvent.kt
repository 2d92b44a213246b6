/*
 * Describes user actions on the closed-accounts list; a tap carries the account's id, name and
 * type details.
 */
package ynab.app.closedaccounts

import ynab.overview.tabs.accounts.AccountDetailType
import ynab.sharedlibrary.v8.AccountType

sealed class ClosedAccountEvent {
    class AccountTapped(
        val entityId: String,
        val accountDetailType: AccountDetailType,
        val accountType: AccountType?,
        val name: String
    ) : ClosedAccountEvent()
}
