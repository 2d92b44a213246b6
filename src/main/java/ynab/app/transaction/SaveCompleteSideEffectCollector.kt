package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

/**
 * Sync the user's data now that we've had an update.
 */
class SaveCompleteSideEffectCollector(
  private val collector: FlowCollector<Action.DoNothing>,
  private val workflow: TransactionWorkflow,
) : FlowCollector<TransactionAction> {
  override suspend fun emit(value: TransactionAction) {
    // Upstream must carry only SaveComplete; sync is requested before DoNothing is emitted.
    value as TransactionAction.SaveComplete

    workflow.syncScheduler.scheduleImmediate()

    collector.emit(Action.DoNothing)
  }
}
