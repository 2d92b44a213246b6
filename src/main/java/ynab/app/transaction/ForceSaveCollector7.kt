/*
 * Forwards ForceSave actions downstream, suspending until the downstream collector accepts each
 * one; other values are discarded.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

class ForceSaveCollector<T>(private val downstream: FlowCollector<Action.ForceSave?>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is Action.ForceSave) {
            downstream.emit(value)
        }
    }
}
