/*
 * Forwards Save actions downstream and drops everything else, in the same way as SaveCollector.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

class SaveActionCollector<T>(private val downstream: FlowCollector<Action.Save?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is Action.Save) {
            downstream.emit(value)
        }
    }
}
