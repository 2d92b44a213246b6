/*
 * Turns each AccountApplied action into one list of follow-up actions, built by the workflow from
 * the editor's first model and the applied account's selections, then emits that list downstream.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

internal class AccountAppliedActionsCollector(
    private val downstream: FlowCollector<List<Action>>,
    private val workflow: TransactionWorkflow,
) : FlowCollector<TransactionAction.AccountApplied> {
    override suspend fun emit(value: TransactionAction.AccountApplied) {
        val model = workflow.transactionEditor.firstModel()
        val selectionActions = workflow.transactionEditor.accountSelections(value.account)
        val actions = workflow.buildActionsStatic(model, selectionActions)
        downstream.emit(actions)
    }
}
