/*
 * Lets only Action.ForgetNearbyPayee values through to the downstream collector; all other values,
 * including null, are discarded.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

class TransactionWorkflowForgetNearbyPayeeCollector(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is Action.ForgetNearbyPayee) {
            downstream.emit(value)
        }
    }
}
