package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that unfocuses the amount field after flag set.
 */
class SetFlagToAmountFocusCollector(
    private val collector: FlowCollector<Action.AmountFocus>
) : FlowCollector<Action.SetFlag> {
    override suspend fun emit(flag: Action.SetFlag) {
        // The flag value is ignored; every SetFlag yields the same UNFOCUS.
        collector.emit(Action.AmountFocus(AmountFocusType.UNFOCUS))
    }
}
