package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that loads the transaction and sets up default state.
 * For new transactions in reconciliation mode, defaults to "Cleared".
 */
class LoadTransactionCollector(
    private val collector: FlowCollector<TransactionAction.TransactionLoaded>,
    private val workflow: TransactionWorkflow
) : FlowCollector<Action.LoadTransaction> {
    /**
     * Emits exactly one TransactionLoaded per action; if loading throws, the exception ends the
     * flow.
     */
    override suspend fun emit(action: Action.LoadTransaction) {
        val editor = workflow.transactionEditor
        val suggestions = editor.load(action.source)

        // Default state to cleared for new transactions when in
        // reconciliation mode
        if (suggestions.source is TransactionSource.New && suggestions.source.reconciling) {
            suggestions.builder.cleared = "Cleared"
            suggestions.builder.userExplicitlySetCleared = true
        }

        // The view state is built only after the reconciliation defaults are applied, so it
        // already shows "Cleared".
        collector.emit(TransactionAction.TransactionLoaded(workflow.buildViewState(suggestions)))
    }
}
