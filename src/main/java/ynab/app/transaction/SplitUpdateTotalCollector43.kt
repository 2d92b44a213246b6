/*
 * Forwards SplitUpdateTotal actions downstream; null never matches the is check, so no null is
 * ever emitted.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

class SplitUpdateTotalCollector<T>(private val downstream: FlowCollector<Action.SplitUpdateTotal?>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is Action.SplitUpdateTotal) {
            downstream.emit(value)
        }
    }
}
