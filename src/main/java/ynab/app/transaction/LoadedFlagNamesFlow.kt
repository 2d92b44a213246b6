package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that loads available flag names from the transaction editor.
 */
class LoadedFlagNamesFlow(
    private val upstream: Flow<TransactionAction.TransactionLoaded>,
    private val workflow: TransactionWorkflow
) : Flow<TransactionAction.LoadedFlagNames> {
    override suspend fun collect(collector: FlowCollector<TransactionAction.LoadedFlagNames>) {
        // Emits one LoadedFlagNames per TransactionLoaded, so flag names are fetched again on
        // every load.
        upstream.collect(LoadedFlagNamesCollector(collector, workflow))
    }
}
