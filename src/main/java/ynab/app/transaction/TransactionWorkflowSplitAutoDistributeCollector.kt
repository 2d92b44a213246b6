/*
 * Forwards a value downstream only when it is an Action.SplitAutoDistribute; all other values,
 * including null, never reach it.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

class TransactionWorkflowSplitAutoDistributeCollector(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is Action.SplitAutoDistribute) {
            downstream.emit(value)
        }
    }
}
