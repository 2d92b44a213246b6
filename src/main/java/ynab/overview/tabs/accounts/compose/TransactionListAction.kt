/*
 * Lists the events the transaction list reports upward; DecoratedTransactionList wraps each one in
 * SearchEvent.TransactionAction, and only SelectedTransaction also triggers a focus request.
 */
package ynab.overview.tabs.accounts.compose

import ynab.app.transactions.TransactionRow
import ynab.overview.tabs.accounts.TransactionDigest

sealed interface TransactionListAction {
    data object PulledToRefresh : TransactionListAction
    /**
     * The fully qualified type avoids a clash with this class's own name; the flag travels
     * alongside the chosen transaction.
     */
    data class SelectedTransaction(val transaction: ynab.overview.tabs.accounts.SelectedTransaction, val isSelected: Boolean) : TransactionListAction
    data class ClickedPendingHeader(val section: TransactionRow.Pending) : TransactionListAction
    data class ClickedScheduledHeader(val section: TransactionRow.Scheduled) : TransactionListAction
    data class ClickedTransaction(val transactionDigest: TransactionDigest) : TransactionListAction
    data object ClickedToggleReconciled : TransactionListAction
}
