/*
 * Wraps a collector, forwarding SaveComplete emissions and discarding every other value.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

internal class SideEffect9Collector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {

    // Only save completions are passed on downstream
    override suspend fun emit(value: T) {
        // The type check matches any SaveComplete instance, so downstream may receive nothing at
        // all.
        if (value is TransactionAction.SaveComplete) {
            downstream.emit(value)
        }
    }
}
