package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

/**
 * A chosen payee suggests the account, category and cleared status of its last transaction.
 */
internal class SideEffects94MapNotNullCollector(
    private val downstream: FlowCollector<List<Action>>,
    private val workflow: TransactionWorkflow,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        value as TransactionAction.PayeeApplied
        val payeeId = (value.payee as? ynab.app.edit.PayeeChoice.NamedPayeeChoice.PayeeIdChoice)?.payeeId ?: return
        val model = workflow.transactionEditor.firstModel()
        downstream.emit(workflow.buildActionsStatic(model, workflow.transactionEditor.selectionsForPayee(payeeId)))
    }
}
