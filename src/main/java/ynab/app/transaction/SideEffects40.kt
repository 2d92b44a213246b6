/*
 * Turns a list of actions into a flow that emits them in list order.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

private suspend fun sideEffects40(value: List<Action>): Flow<Action> {
    val actions = value
    return actions.asFlow()
}
