/*
 * Maps a flow of Approve actions to save results. For each action it logs the default analytics
 * event, approves, and emits SaveComplete or SaveFailed.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ynab.sharedlibrary.SLError

fun Flow<Action.Approve>.approveSideEffectFlow(workflow: TransactionWorkflow): Flow<TransactionAction> =
  flow {
    collect {
      // Sent before approving, so the event fires even when validation fails.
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
  }
