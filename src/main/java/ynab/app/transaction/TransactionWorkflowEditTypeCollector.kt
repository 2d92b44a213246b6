/*
 * Forwards a value downstream only when it is an Action.EditType; anything else, null included, is
 * dropped.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

class TransactionWorkflowEditTypeCollector(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is Action.EditType) {
            downstream.emit(value)
        }
    }
}
