/*
 * Wraps an upstream flow so each collection sees only TransactionAction.CategoryApplied values,
 * using a fresh filtering collector per collect call.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransactionWorkflowCategoryAppliedFlow(
    private val upstream: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(TransactionWorkflowCategoryAppliedCollector(collector))
    }
}
