/*
 * A sealed set of states: Fetching carries no data, Empty holds only the selected
 * TransactionBuilder, and Matches holds that builder plus a transaction list Cursor.
 */
package ynab.app.transactions

import android.database.Cursor
import ynab.sharedlibrary.transactionmanager.TransactionBuilder

sealed interface TransactionMatchState {
  data object Fetching : TransactionMatchState
  data class Empty(val selectedTransaction: TransactionBuilder) : TransactionMatchState
  data class Matches(val selectedTransaction: TransactionBuilder, val transactionListCursor: Cursor) : TransactionMatchState
}
