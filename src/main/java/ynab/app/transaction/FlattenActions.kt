/*
 * Emits the given actions one at a time, in list order, as a flow.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

internal suspend fun TransactionWorkflowScope.flattenActions(
    actions: List<Action>
): Flow<Action> {
    return actions.asFlow()
}
