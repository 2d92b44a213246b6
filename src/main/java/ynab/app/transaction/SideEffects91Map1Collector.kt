/*
 * Applies a chosen payee: each SetPayee action writes its payee into the editor's payee field,
 * then emits PayeeApplied.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

public class SideEffects91Map1Collector<T>(
    private val downstream: FlowCollector<TransactionAction.PayeeApplied>,
    private val workflow: TransactionWorkflow
) : FlowCollector<T> {
  override suspend fun emit(`value`: T) {
    value as Action.SetPayee

    val editor = workflow.transactionEditor.firstModel()
    editor.setSuggestion(FieldKey.PayeeKey, value.payee)

    // Reads isCategoryRequired only after the payee is set, and emits every time, unlike the
    // nearby-payee path.
    downstream.emit(
      TransactionAction.PayeeApplied(
        payee = value.payee,
        categoryRequired = editor.isCategoryRequired()
      )
    )
  }
}
