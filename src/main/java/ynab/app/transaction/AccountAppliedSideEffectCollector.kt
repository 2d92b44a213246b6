/*
 * Forwards only TransactionAction.AccountApplied values to the downstream collector and silently
 * drops every other value, null included.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

class AccountAppliedSideEffectCollector(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (value) {
            is TransactionAction.AccountApplied -> downstream.emit(value)
            else -> {
            }
        }
    }
}
