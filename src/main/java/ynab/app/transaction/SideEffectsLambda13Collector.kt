/*
 * Turns each amount-focus action into one follow-up action: unfocusing an amount whose equation is
 * complex evaluates it on the workflow's JS dispatcher and emits the resulting equation, and every
 * other case emits DoNothing.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ynab.app.equation.getEquation

@Suppress("RemoveRedundantQualifierName")
internal class SideEffectsLambda13Collector<T>(
  private val collector: FlowCollector<Action>,
  private val workflow: TransactionWorkflow
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    val (type) = value as Action.AmountFocus
    val calculator = workflow.transactionEditor.calculator.await()
    val action = when (type) {
      AmountFocusType.UNFOCUS -> {
        val isComplex = calculator.getEquation().isComplex()
        if (!isComplex) {
          Action.DoNothing
        } else {
          // The calculation must finish before getEquation is read again below, so that
          // AmountUpdated carries the evaluated result.
          withContext(workflow.jsDispatcher) { calculator.calculate() }
          TransactionAction.AmountUpdated(calculator.getEquation())
        }
      }
      else -> Action.DoNothing
    }
    collector.emit(action)
    return Unit
  }
}
