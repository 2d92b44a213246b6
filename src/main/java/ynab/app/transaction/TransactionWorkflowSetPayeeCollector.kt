/*
 * Passes an Action.SetPayee value straight to the downstream collector and drops any other value,
 * null included.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

class TransactionWorkflowSetPayeeCollector(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is Action.SetPayee) {
            downstream.emit(value)
        }
    }
}
