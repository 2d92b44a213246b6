package ynab.overview.tabs.accounts

import ynab.app.transactions.TransactionRow

internal interface TransactionsListener {
    fun onTransactionSelected(transaction: SelectedTransaction, isSelected: Boolean)
    fun onRowClicked(position: Int)
    /**
     * Pending and scheduled sections each toggle through their own row type.
     */
    fun onPendingToggled(section: TransactionRow.PendingRow)
    fun onScheduledToggled(section: TransactionRow.ScheduledRow)
}
