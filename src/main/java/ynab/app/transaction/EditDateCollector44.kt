/*
 * Passes only EditDate actions to the downstream collector and silently drops all other values.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

class EditDateCollector<T>(private val downstream: FlowCollector<Action.EditDate?>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is Action.EditDate) {
            downstream.emit(value)
        }
    }
}
