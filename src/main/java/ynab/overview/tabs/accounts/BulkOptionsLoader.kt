/*
 * Builds bulk-edit options for the selection: defaults when nothing is selected, otherwise the
 * model's shared editor is refilled with the selected IDs and its state awaited.
 */
package ynab.overview.tabs.accounts

import ynab.app.transactions.TransactionsViewState

class BulkOptionsLoader(
    private val transactions: SelectedTransactions,
    private val model: TransactionsListViewModel
) {
    suspend fun load() =
        if (transactions.isEmpty()) {
            TransactionsViewState.BulkOptions.default()
        } else {
            model.editorDeferred.await().apply {
                // Clears IDs left from an earlier selection so only the current ones are edited.
                reset()
                addTransactionIds(transactions.getEntityIds())
            }.let { editor -> model.awaitEditorState(editor) }
        }
}
