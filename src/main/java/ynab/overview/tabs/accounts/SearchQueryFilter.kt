/*
 * Wraps a query flow so that collecting it routes every value through SearchQueryFilterCollector,
 * which drops blank queries.
 */
package ynab.overview.tabs.accounts

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SearchQueryFilter(private val upstream: Flow<String>) : Flow<String> by upstream {
    override suspend fun collect(collector: FlowCollector<String>) {
        return upstream.collect(SearchQueryFilterCollector(collector))
    }
}
