/*
 * Maps a flow of ForceReject actions to save results, rejecting the transaction for each action
 * with no analytics event.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ynab.sharedlibrary.SLError

fun Flow<Action.ForceReject>.forceRejectSideEffectFlow(workflow: TransactionWorkflow): Flow<TransactionAction> =
  flow {
    collect {
      emit(
        try {
          workflow.transactionEditor.reject()
          TransactionAction.SaveComplete
        } catch (e: SLError.TransactionValidationException) {
          TransactionAction.SaveFailed(e.validationError)
        },
      )
    }
  }
