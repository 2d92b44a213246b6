package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only [Action.EditPayee].
 */
class SideEffect12Collector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is Action.EditPayee) {
            collector.emit(value)
        }
    }
}
