/*
 * Forwards only Action.SetLocation values downstream; every other value, including null, is
 * dropped before reaching the wrapped collector.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

class TransactionWorkflowSetLocationCollector(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is Action.SetLocation) {
            downstream.emit(value)
        }
    }
}
