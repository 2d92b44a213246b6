/*
 * Wraps a DoNothing collector so each Reject action only logs a tap event and emits DoNothing,
 * without calling the transaction editor.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

fun FlowCollector<Action.DoNothing>.rejectSideEffectCollector(workflow: TransactionWorkflow): FlowCollector<Action.Reject> =
  FlowCollector {
    workflow.analytics.dispatchTapEvent()
    emit(Action.DoNothing)
  }
