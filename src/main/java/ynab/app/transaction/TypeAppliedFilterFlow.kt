/*
 * Narrows the upstream flow to TransactionAction.TypeApplied values by collecting it through a new
 * TypeAppliedFilterCollector each time.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TypeAppliedFilterFlow(private val upstream: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(TypeAppliedFilterCollector(collector))
    }
}
