/*
 * Exposes an upstream flow restricted to Action.ForgetNearbyPayee values; each collect call wraps
 * the caller's collector in a new filter.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransactionWorkflowForgetNearbyPayeeFlow(
    private val upstream: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(TransactionWorkflowForgetNearbyPayeeCollector(collector))
    }
}
