/*
 * Handles force-delete actions: logs an analytics event, deletes the edited transaction, publishes
 * the result, and emits SaveComplete, or SaveFailed with the validation error.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector
import ynab.sharedlibrary.SLError

class DeleteSideEffectCollector(
  private val collector: FlowCollector<TransactionAction>,
  private val workflow: TransactionWorkflow,
) : FlowCollector<Action> {
  override suspend fun emit(value: Action) {
    // The cast throws for any action other than ForceDelete, so upstream must carry only those.
    value as Action.ForceDelete

    workflow.analytics.dispatchAltEvent()

    val action = try {
      val saveResult = workflow.transactionEditor.delete()
      workflow.publishResult(saveResult)
      TransactionAction.SaveComplete
    } catch (e: SLError.TransactionValidationException) {
      TransactionAction.SaveFailed(e.validationError)
    }

    collector.emit(action)
  }
}
