/*
 * Pairs the selected transactions with the bulk options computed for them.
 */
package ynab.overview.tabs.accounts

import ynab.app.transactions.TransactionsViewState

data class SelectionState(
    val selectedTransactions: SelectedTransactions,
    val bulkOptions: TransactionsViewState.BulkOptions
)
