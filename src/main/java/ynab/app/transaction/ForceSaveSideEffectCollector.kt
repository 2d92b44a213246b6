/*
 * Runs the workflow's save for each force-save action and emits its result, skipping the
 * save-warning check that plain saves get.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

class ForceSaveSideEffectCollector(
  private val collector: FlowCollector<TransactionAction>,
  private val workflow: TransactionWorkflow,
) : FlowCollector<Action> {
  override suspend fun emit(value: Action) {
    value as Action.ForceSave

    val runPerformSave = workflow.runPerformSave()

    collector.emit(runPerformSave)
  }
}
