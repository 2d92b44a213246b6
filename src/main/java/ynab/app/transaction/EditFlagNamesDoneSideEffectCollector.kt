/*
 * Lets only Action.EditFlagNamesDone values through to the downstream collector; all other values,
 * including null, are dropped without emitting.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

class EditFlagNamesDoneSideEffectCollector(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (value) {
            is Action.EditFlagNamesDone -> downstream.emit(value)
            else -> {
            }
        }
    }
}
