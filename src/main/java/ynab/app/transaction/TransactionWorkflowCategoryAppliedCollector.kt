/*
 * Passes only TransactionAction.CategoryApplied values on to the wrapped collector; every other
 * value, null included, is dropped.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

class TransactionWorkflowCategoryAppliedCollector(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is TransactionAction.CategoryApplied) {
            downstream.emit(value)
        }
    }
}
