/*
 * Answers each emitted search query by refreshing the model's transactions; the query text itself
 * is not used here.
 */
package ynab.overview.tabs.accounts

import kotlinx.coroutines.flow.FlowCollector

class SearchQueryCollector(
    private val model: TransactionsListViewModel
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        onQueryChanged(value)
    }

    private suspend fun onQueryChanged(nonBlankQuery: String) {
        model.refreshTransactions()
    }
}
