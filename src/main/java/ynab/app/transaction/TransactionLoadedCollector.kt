/*
 * Forwards to the wrapped collector only TransactionAction.TransactionLoaded values, and drops any
 * other value without emitting it.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

class TransactionLoadedCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is TransactionAction.TransactionLoaded) {
            collector.emit(value)
        }
    }
}
