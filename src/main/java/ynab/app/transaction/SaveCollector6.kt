/*
 * Forwards Save actions to the downstream collector and drops all other upstream values.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

class SaveCollector<T>(private val downstream: FlowCollector<Action.Save?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is Action.Save) {
            downstream.emit(value)
        }
    }
}
