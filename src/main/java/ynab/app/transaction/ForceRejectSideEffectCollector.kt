/*
 * Wraps a downstream collector so each ForceReject action rejects the transaction and emits
 * SaveComplete, or SaveFailed with the validation error. No analytics event is sent.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector
import ynab.sharedlibrary.SLError

fun FlowCollector<TransactionAction>.forceRejectSideEffectCollector(workflow: TransactionWorkflow): FlowCollector<Action.ForceReject> =
  FlowCollector {
    emit(
      try {
        workflow.transactionEditor.reject()
        TransactionAction.SaveComplete
      } catch (e: SLError.TransactionValidationException) {
        TransactionAction.SaveFailed(e.validationError)
      },
    )
  }
