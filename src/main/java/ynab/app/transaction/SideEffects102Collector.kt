package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ynab.app.equation.Equation

/**
 * Whenever a split update total is received, update the amount with the total of the split entries
 */
fun TransactionWorkflow.sideEffects102(actions: Flow<Action.SplitUpdateTotal>): Flow<TransactionAction.AmountUpdated> =
    actions.map {
        val model = transactionEditor.firstModel()
        // Recomputed from the current split entries on every action; no entries sums to zero.
        val total = model.builder.splitEntries.sumOf { it.amount }
        TransactionAction.AmountUpdated(Equation.of(total))
    }
