package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Opening the payee chooser takes the focus off the amount.
 */
class SideEffectMapFlow(private val upstream: Flow<Action>) : Flow<Action> {
    override suspend fun collect(collector: FlowCollector<Action>) {
        upstream.collect { collector.emit(Action.AmountFocus(AmountFocusType.UNFOCUS)) }
    }
}
