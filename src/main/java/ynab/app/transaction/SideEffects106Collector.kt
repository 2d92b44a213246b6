package ynab.app.transaction

import app.amount.AmountEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import ynab.app.equation.getEquation

/**
 * Whenever paste amount is pressed, extract the amount from the clipboard and put it in the calculator
 */
fun TransactionWorkflow.sideEffects106(actions: Flow<Action.PasteAmount>): Flow<TransactionAction.AmountUpdated> =
    actions
        .map {
            // Suspends until the editor's calculator is available.
            val calculator = transactionEditor.calculator.await()
            val amount = AmountEntry(amountFormatter())
            withContext(jsDispatcher) {
                sideEffects45Inner(amount, calculator, it)
            }
            // Read after withContext returns, so the equation includes the pasted amount.
            TransactionAction.AmountUpdated(calculator.getEquation())
        }
