/*
 * Acts as a function on an action flow: it keeps only the Action.SetFlag values and passes that
 * filtered flow to SetFlagToAmountFocusFlow.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow

class SetFlagSideEffect : (Flow<Any>) -> Flow<Any> {
    override fun invoke(actions: Flow<Any>): Flow<Any> {
        val flow = SetFlagFlow(actions)
        // The unchecked cast relies on SetFlagFlow letting only Action.SetFlag values through.
        @Suppress("UNCHECKED_CAST")
        return SetFlagToAmountFocusFlow(flow as Flow<Action.SetFlag>)
    }
}
