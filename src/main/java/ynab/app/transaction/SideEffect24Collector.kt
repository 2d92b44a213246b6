package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

class SideEffect24Collector(private val collector: FlowCollector<Action>) : FlowCollector<Action> {
    override suspend fun emit(value: Action) {
        if (value is Action.EditAccount) {
            collector.emit(value)
        }
    }
}
