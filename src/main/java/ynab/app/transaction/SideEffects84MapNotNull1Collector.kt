/*
 * For each amount update, sets the amount of the workflow's first editor model to the update's
 * equation total.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

public class SideEffects84MapNotNull1Collector<T>(
    private val downstream: FlowCollector<Nothing>,
    private val workflow: TransactionWorkflow
) : FlowCollector<T> {
  override suspend fun emit(`value`: T) {

    // Narrows the generic value so its equation can be read; a value of any other type fails the
    // cast.
    value as TransactionAction.AmountUpdated

    // Only updates the editor; nothing is passed downstream.
    val editor = workflow.transactionEditor.firstModel()
    editor.setAmount(value.equation.total)
  }
}
