/*
 * Forwards only Action.ReloadCategories values to the wrapped collector and drops every other
 * action, keeping upstream order.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

class ReloadCategoriesEffectCollector(private val collector: FlowCollector<Action>) : FlowCollector<Action>{
    override suspend fun emit(value: Action) {
        if (value is Action.ReloadCategories) {
            collector.emit(value)
        }
    }
}
