/*
 * Snapshot of what the transactions list renders: rows from a cursor, the current selection,
 * section states, and an optional debt header and warning, plus a footer flag.
 */
package ynab.overview.tabs.accounts

import android.database.Cursor
import ynab.app.transactions.SectionsViewState
import ynab.app.transactions.TransactionsViewState
import ynab.utils.ActionMessage

data class TxnRecyclerViewState(
    val transactionsCursor: Cursor,
    val selectedTransactions: SelectedTransactions,
    val sections: SectionsViewState,
    val debtHeader: TransactionsViewState.DebtHeader?,
    val accountWarningMessage: ActionMessage?,
    val shouldShowFooter: Boolean,
)
