package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ynab.app.equation.getEquation

/**
 * FlowCollector that processes TypeApplied and emits AmountUpdated.
 *
 * Upstream elements: TransactionAction.TypeApplied
 * Downstream elements: TransactionAction.AmountUpdated
 */
class TypeAppliedCollector(
    private val collector: FlowCollector<TransactionAction.AmountUpdated>,
    private val workflow: TransactionWorkflow
) : FlowCollector<TransactionAction.TypeApplied> {
    override suspend fun emit(action: TransactionAction.TypeApplied) {
        // Get calculator instance
        val calculator = workflow.transactionEditor.calculator.await()
        val dispatcher = workflow.jsDispatcher

        // Execute side effect: typeApplied on JS dispatcher
        withContext(dispatcher) {
            // The equation is read only after this returns, so AmountUpdated carries the amount
            // with the type applied, and the emit resumes on the caller's context.
            workflow.scope().applySignBehavior(action)
        }

        // Extract equation and emit
        val equation = calculator.getEquation()
        collector.emit(TransactionAction.AmountUpdated(equation))
    }
}
