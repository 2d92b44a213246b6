package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

class SideEffectCollector30(private val collector: FlowCollector<Any>) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value is Action.CopyAmount) {
            collector.emit(value)
        }
    }
}
