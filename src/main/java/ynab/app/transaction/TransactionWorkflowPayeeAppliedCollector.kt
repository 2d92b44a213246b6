/*
 * Emits a value to the wrapped collector only if it is a TransactionAction.PayeeApplied; other
 * values, null included, are ignored.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

class TransactionWorkflowPayeeAppliedCollector(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is TransactionAction.PayeeApplied) {
            downstream.emit(value)
        }
    }
}
