/*
 * Turns each edit-parent request into a load of the existing transaction whose id is the current
 * builder's split-transfer parent id.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

@Suppress("RemoveRedundantQualifierName")
internal class SideEffectsLambda17Collector<T>(
  private val collector: FlowCollector<Action.LoadTransaction>,
  private val workflow: TransactionWorkflow
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    value as Action.EditParentTransaction
    val builder = workflow.transactionEditor.firstModel().builder
    // Throws NullPointerException when the current builder has no split-transfer parent id.
    val splitTransferParentId = builder.splitTransferParentId!!
    val loadTransaction = Action.LoadTransaction(TransactionSource.Existing(splitTransferParentId))
    collector.emit(loadTransaction)
    return Unit
  }
}
