/*
 * Narrows the upstream flow to TransactionAction.TransactionLoaded values by wrapping each
 * downstream collector in a TransactionLoadedCollector.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransactionLoadedFlow(private val upstream: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(TransactionLoadedCollector(collector))
    }
}
