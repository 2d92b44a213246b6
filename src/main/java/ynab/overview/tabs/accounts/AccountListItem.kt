/*
 * Holds one account row for the accounts list, with its id, balance, status and type, passing the
 * name and identifiers up to Entity.
 */
package ynab.overview.tabs.accounts

import app.table.Entity
import ynab.sharedlibrary.v8.AccountType

class AccountListItem(
        val id: String,
        name: String,
        internalName: String?,
        val balance: Long,
        persistentId: String?,
        val status: AccountStatus = AccountStatus.NONE,

        val accountType: AccountType? = null,
        val accountDetailType: AccountDetailType = AccountDetailType.TRANSACTIONS,
) : Entity(id, name, internalName, persistentId)
