package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that transforms SetFlag actions to AmountFocus actions.
 * After a flag is set, automatically unfocus the amount field.
 */
class SetFlagToAmountFocusFlow(
    private val upstream: Flow<Action.SetFlag>
) : Flow<Action.AmountFocus> {
    override suspend fun collect(collector: FlowCollector<Action.AmountFocus>) {
        // Maps each SetFlag to one AmountFocus, keeping upstream order and count.
        upstream.collect(SetFlagToAmountFocusCollector(collector))
    }
}
