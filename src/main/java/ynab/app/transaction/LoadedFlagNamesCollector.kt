/*
 * Turns each TransactionLoaded event into a LoadedFlagNames event carrying the flag names read
 * from the workflow's transaction editor.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that extracts flag names from the editor.
 */
class LoadedFlagNamesCollector(
    private val collector: FlowCollector<TransactionAction.LoadedFlagNames>,
    private val workflow: TransactionWorkflow
) : FlowCollector<TransactionAction.TransactionLoaded> {
    /**
     * The loaded transaction's contents go unused and only trigger a fresh fetch of flag names.
     */
    override suspend fun emit(transaction: TransactionAction.TransactionLoaded) {
        val editor = workflow.transactionEditor
        val flagNames = editor.getFlagNames()
        collector.emit(TransactionAction.LoadedFlagNames(flagNames))
    }
}
