/*
 * Writes a chosen date into the editor's first model and reports it as DateApplied. The class
 * below forwards only SetDate values to its downstream collector.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

fun FlowCollector<TransactionAction.DateApplied>.setDateSideEffectCollector(workflow: TransactionWorkflow): FlowCollector<Action.SetDate> =
  FlowCollector {
    // Kept in a local so setDate and both date checks use the same model instance.
    val model = workflow.transactionEditor.firstModel()
    model.setDate(it.date)
    // Example: initial date yesterday, new date next week gives isScheduled true. Moving from next
    // week back to today is still true because initialDate lies after today.
    emit(
      TransactionAction.DateApplied(
        date = it.date,
        // Scheduled when either date lies after today.
        isScheduled = model.initialDate > workflow.today || model.date > workflow.today,
      ),
    )
  }

class SetDateSideEffectCollector(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Values of any other type are dropped, so nothing is emitted for them.
        when (value) {
            is Action.SetDate -> downstream.emit(value)
            else -> {
            }
        }
    }
}
