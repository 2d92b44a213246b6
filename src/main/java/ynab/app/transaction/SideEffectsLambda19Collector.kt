/*
 * Handles a type edit by first evaluating the calculator on the workflow's JS dispatcher. It then
 * reads the builder and emits SetType with the requested type, or DoNothing when that builder is a
 * split-transfer counterpart.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

@Suppress("RemoveRedundantQualifierName")
internal class SideEffectsLambda19Collector<T>(
  private val collector: FlowCollector<Action>,
  private val workflow: TransactionWorkflow
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    val (type) = value as Action.EditType
    val calculator = workflow.transactionEditor.calculator.await()
    withContext(workflow.jsDispatcher) { calculator.calculate() }
    val builder = workflow.transactionEditor.firstModel().builder
    val action = when {
      builder.isSplitTransferCounterpart -> Action.DoNothing
      else -> Action.SetType(type)
    }
    collector.emit(action)
    return Unit
  }
}
