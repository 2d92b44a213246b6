/*
 * For each PayeeApplied action, looks up the stored selections for that payee and emits the
 * actions built from them.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

public class SideEffects94MapNotNull1Collector<T>(
    private val downstream: FlowCollector<List<TransactionAction>?>,
    private val workflow: TransactionWorkflow
) : FlowCollector<T> {
  override suspend fun emit(`value`: T) {

    value as TransactionAction.PayeeApplied

    val editor = workflow.transactionEditor.firstModel()
    // A missing payee id, no selections or no built actions each end the call without emitting.
    val payeeId = value.payee?.id ?: return

    val selections = workflow.transactionEditor.selectionsForPayee(payeeId) ?: return
    val actions = TransactionWorkflow.buildActionsStatic(workflow, editor, selections) ?: return

    downstream.emit(actions)
  }
}
