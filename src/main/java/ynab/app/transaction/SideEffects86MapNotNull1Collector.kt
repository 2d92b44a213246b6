/*
 * Turns nearby-payee results into a payee suggestion. The first payee found is offered to the
 * editor's payee field, and a PayeeApplied action goes downstream only when trySetSuggestion
 * returns true.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector
import ynab.app.edit.PayeeChoice

public class SideEffects86MapNotNull1Collector<T>(
    private val downstream: FlowCollector<TransactionAction.PayeeApplied>,
    private val workflow: TransactionWorkflow
) : FlowCollector<T> {
  override suspend fun emit(`value`: T) {

    value as TransactionAction.NearbyPayeesFound

    // An empty payee list ends the call and emits nothing.
    val firstNearbyPayee = value.payees.firstOrNull() ?: return
    val editor = workflow.transactionEditor.firstModel()

    val suggestion = PayeeChoice.NamedPayeeChoice.PayeeIdChoice(
      name = firstNearbyPayee.payeeName,
      payeeId = firstNearbyPayee.payeeId
    )

    if (editor.trySetSuggestion(FieldKey.PayeeKey, suggestion)) {
      downstream.emit(
          TransactionAction.PayeeApplied(
            payee =suggestion,
            categoryRequired = editor.isCategoryRequired()
          )
      )
    }
  }
}
