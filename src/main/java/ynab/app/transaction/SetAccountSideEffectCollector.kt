/*
 * Forwards only Action.SetAccount values to the downstream collector; every other value, null
 * included, is ignored and never emitted.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

class SetAccountSideEffectCollector(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (value) {
            is Action.SetAccount -> downstream.emit(value)
            else -> {
            }
        }
    }
}
