/*
 * Passes Action.BackPressed values on to the downstream collector; any other value, null included,
 * is discarded without emitting anything.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

class BackPressedSideEffectCollector(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (value) {
            is Action.BackPressed -> downstream.emit(value)
            else -> {
            }
        }
    }
}
