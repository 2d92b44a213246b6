/*
 * Narrows any upstream flow to its TransactionAction.AmountUpdated values by wrapping each
 * downstream collector in an AmountUpdatedCollector.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AmountUpdatedFlow(private val upstream: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(AmountUpdatedCollector(collector))
    }
}
