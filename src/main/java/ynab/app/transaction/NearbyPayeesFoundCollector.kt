/*
 * Passes a value on to the wrapped collector only when it is TransactionAction.NearbyPayeesFound,
 * and discards all other values.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

class NearbyPayeesFoundCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is TransactionAction.NearbyPayeesFound) {
            collector.emit(value)
        }
    }
}
