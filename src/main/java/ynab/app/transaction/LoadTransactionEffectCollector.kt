/*
 * Forwards only Action.LoadTransaction values to the wrapped collector and drops every other
 * action, keeping upstream order.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

class LoadTransactionEffectCollector(private val collector: FlowCollector<Action>) : FlowCollector<Action>{
    override suspend fun emit(value: Action) {
        if (value is Action.LoadTransaction) {
            collector.emit(value)
        }
    }
}
