package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

class SetDateSideEffectCollector(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Only Action.SetDate reaches downstream; any other value, null included, is dropped.
        when (value) {
            is Action.SetDate -> downstream.emit(value)
            else -> {
            }
        }
    }
}
