/*
 * Holds the chooser's rows: headings and accounts share one Account type, and a heading has no id,
 * balance or type.
 */
package ynab.app.accountchooser

import ynab.sharedlibrary.v8.AccountType

data class AccountChooserViewState(
    val accounts: List<Account>
) {
    data class Account(
        val id: String?,
        val name: String,
        val balance: Long?,
        val onBudget: Boolean,
        val isSectionHeading: Boolean,
        val type: AccountType?
    )
}
