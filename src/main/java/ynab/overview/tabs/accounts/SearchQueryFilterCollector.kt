/*
 * Forwards only non-blank queries downstream; empty or whitespace-only strings are dropped
 * silently.
 */
package ynab.overview.tabs.accounts

import kotlinx.coroutines.flow.FlowCollector

class SearchQueryFilterCollector(private val downstream: FlowCollector<String>): FlowCollector<String> {
    override suspend fun emit(query: String) {
        if(query.isNotBlank()) {
            downstream.emit(query)
        }
    }
}
