/*
 * Creates a TransactionMatchViewModel for the given selected transaction id.
 */
package ynab.app.transactions

interface TransactionMatchViewModelFactory {
  fun createViewModel(selectedTransactionId: String): TransactionMatchViewModel
}
