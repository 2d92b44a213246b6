/*
 * Declares the injection entry points for three list adapters and exposes one
 * PermissionRequestRepo. Each inject method fills an already-built adapter's dependencies, while
 * getPermissionRequestRepo hands back a ready instance.
 */
package ynab.app.application

import ynab.app.permissions.PermissionRequestRepo
import ynab.app.transactions.TransactionListAdapter
import ynab.overview.tabs.accounts.AccountListAdapter
import ynab.overview.tabs.accounts.TxnRecyclerViewAdapter

interface AppComponent {

    fun injectAccountsAdapter(accountsAdapter: AccountListAdapter)

    fun injectTransactionsAdapter(transactionsAdapter: TransactionListAdapter)

    fun injectTxnRecyclerViewAdapter(adapter: TxnRecyclerViewAdapter)

    fun getPermissionRequestRepo(): PermissionRequestRepo

}
