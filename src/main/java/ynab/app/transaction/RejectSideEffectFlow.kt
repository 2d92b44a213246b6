/*
 * Maps each Reject action to a tap analytics event followed by DoNothing. It makes no transaction
 * editor call.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun Flow<Action.Reject>.rejectSideEffectFlow(workflow: TransactionWorkflow): Flow<Action.DoNothing> =
  flow {
    collect {
      workflow.analytics.dispatchTapEvent()
      emit(Action.DoNothing)
    }
  }
