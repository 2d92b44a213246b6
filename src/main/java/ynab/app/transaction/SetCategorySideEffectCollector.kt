/*
 * Emits Action.SetCategory values to the downstream collector unchanged and drops all other
 * values, null included, without emitting.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

class SetCategorySideEffectCollector(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (value) {
            is Action.SetCategory -> downstream.emit(value)
            else -> {
            }
        }
    }
}
