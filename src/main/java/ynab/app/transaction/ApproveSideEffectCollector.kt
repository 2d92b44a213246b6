/*
 * Wraps a downstream collector so each Approve action logs the default analytics event, approves
 * the transaction, and emits the save result.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector
import ynab.sharedlibrary.SLError

fun FlowCollector<TransactionAction>.approveSideEffectCollector(workflow: TransactionWorkflow): FlowCollector<Action.Approve> =
  FlowCollector {
    workflow.analytics.dispatchDefaultEvent()
    emit(
      try {
        workflow.transactionEditor.approve()
        TransactionAction.SaveComplete
      } catch (e: SLError.TransactionValidationException) {
        TransactionAction.SaveFailed(e.validationError)
      },
    )
  }
