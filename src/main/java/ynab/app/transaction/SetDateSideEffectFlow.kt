/*
 * Maps each SetDate action to DateApplied after writing the date into the editor's first model.
 * SetDateSideEffectFlow wraps an untyped flow and lets only SetDate values reach its collector.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.FlowCollector

fun Flow<Action.SetDate>.setDateSideEffectFlow(workflow: TransactionWorkflow): Flow<TransactionAction.DateApplied> =
  flow {
    collect {
      val model = workflow.transactionEditor.firstModel()
      // Written before the check below, so model.date is read after setDate when isScheduled is
      // computed.
      model.setDate(it.date)
      emit(
        TransactionAction.DateApplied(
          date = it.date,
          // Scheduled when either date lies after today.
          isScheduled = model.initialDate > workflow.today || model.date > workflow.today,
        ),
      )
    }
  }

class SetDateSideEffectFlow(
    private val upstream: Flow<Any?>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect wraps the caller's collector in a new filter and collects upstream again.
        upstream.collect(SetDateSideEffectCollector(downstream = collector))
    }
}
