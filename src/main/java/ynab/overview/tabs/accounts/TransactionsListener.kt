/*
 * Callbacks a transactions list raises for selection toggles, taps by row position, and taps on
 * pending or scheduled section rows.
 */
package ynab.overview.tabs.accounts

import ynab.app.transactions.TransactionRow

interface TransactionsListener {
    fun onTransactionSelectionChanged(transaction: SelectedTransaction, isSelected: Boolean)
    fun onTransactionClicked(position: Int)
    fun onPendingSectionClicked(section: TransactionRow.Pending)
    fun onScheduledSectionClicked(section: TransactionRow.Scheduled)
}
