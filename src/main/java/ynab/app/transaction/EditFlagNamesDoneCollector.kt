/*
 * Answers each EditFlagNamesDone action by reading the flag names from the transaction editor and
 * emitting them downstream as one LoadedFlagNames action.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

internal class EditFlagNamesDoneCollector(
    private val downstream: FlowCollector<TransactionAction.LoadedFlagNames>,
    private val workflow: TransactionWorkflow,
) : FlowCollector<Action> {
    override suspend fun emit(value: Action) {
        value as Action.EditFlagNamesDone
        val names = workflow.transactionEditor.getFlagNames()
        downstream.emit(TransactionAction.LoadedFlagNames(names))
    }
}
