/*
 * Holds everything TransactionList renders: the refresh flag, adapter state, column names, ids of
 * rows to hide, and the empty-state message.
 */
package ynab.overview.tabs.accounts.compose

import ynab.overview.tabs.accounts.TxnRecyclerViewState
import ynab.utils.Message

data class TransactionListViewState(
    val isRefreshing: Boolean,
    val recyclerViewState: TxnRecyclerViewState,
    val bottomLeftColumnName: String,
    val bottomRightColumnName: String,
    val bottomLeftInternalColumnName: String?,
    val disabledTransactionIds: List<String>,
    val emptyMessage: Message,
)
