/*
 * Forwards ForceDelete actions downstream and ignores every other value, including null, because
 * null fails the is check.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

class ForceDeleteCollector<T>(private val downstream: FlowCollector<Action.ForceDelete?>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is Action.ForceDelete) {
            downstream.emit(value)
        }
    }
}
