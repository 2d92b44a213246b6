/*
 * Builds this side effect by wrapping the incoming action flow in SideEffect12Flow, then
 * SideEffectMapFlow.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow

class SideEffect12 : (Flow<Action>) -> Flow<Action> {
    override fun invoke(actions: Flow<Action>): Flow<Action> {
        return SideEffectMapFlow(SideEffect12Flow(actions))
    }
}
