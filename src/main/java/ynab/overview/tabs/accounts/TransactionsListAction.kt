/*
 * Defines every user event the transactions list can emit. Because the type is sealed, a handler
 * can match all cases exhaustively. Cases that need no data are singletons, and the other cases
 * carry only what their handling needs.
 */
package ynab.overview.tabs.accounts

import ynab.app.transactions.TransactionRow
import ynab.sharedlibrary.v8.Flag

sealed interface TransactionsListAction {
    data class ClickedTransaction(val transactionDigest: TransactionDigest) : TransactionsListAction
    data class ClickedPendingHeader(val section: TransactionRow.Pending) : TransactionsListAction
    data class ClickedScheduledHeader(val section: TransactionRow.Scheduled) : TransactionsListAction
    /**
     * The fully qualified type is needed because this case's own name, SelectedTransaction, would
     * otherwise shadow the outer class. isSelected tells whether the row is being selected or
     * deselected.
     */
    data class SelectedTransaction(val transaction: ynab.overview.tabs.accounts.SelectedTransaction, val isSelected: Boolean) : TransactionsListAction
    data class BulkApprovedTransactions(val force: Boolean, val actionTitle: CharSequence) : TransactionsListAction
    data class BulkEnterNowTransactions(val force: Boolean, val actionTitle: CharSequence) : TransactionsListAction
    data class BulkMovedTransactions(val accountId: String, val force: Boolean) : TransactionsListAction
    data class BulkDeletedTransactions(val force: Boolean) : TransactionsListAction
    data class BulkFlaggedTransactions(val flag: Flag?) : TransactionsListAction
    data class BulkClearedUnclearedTransactions(private val clearAction: TransactionsListViewModel.ClearAction) : TransactionsListAction
    /**
     * matchId defaults to null, so callers can omit it.
     */
    data class BulkMatchedUnmatchedTransactions(val matchAction: TransactionsListViewModel.MatchAction, val matchId: String? = null) : TransactionsListAction
    data class BulkCategorizedTransactions(val categoryId: String) : TransactionsListAction
    data class UpdatedSearchText(val searchText: String) : TransactionsListAction
    /**
     * These cases carry no payload, so each one is a single shared instance and equality is
     * identity.
     */
    data object ToggledSearchBar : TransactionsListAction
    data object PulledToRefresh : TransactionsListAction
    data object ClickedToggleReconciled : TransactionsListAction
    data object BulkDuplicateTransactions : TransactionsListAction
    data object BulkDeletedTransactionsCancelled : TransactionsListAction
    data object CancelledSelection : TransactionsListAction
}
