package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that handles loading a transaction for editing.
 * Sets up new transactions while reconciling to default to "Cleared" state.
 */
class LoadTransactionFlow(
    private val upstream: Flow<Action.LoadTransaction>,
    private val workflow: TransactionWorkflow
) : Flow<TransactionAction.TransactionLoaded> {
    /**
     * Each collection starts upstream anew; every LoadTransaction yields exactly one
     * TransactionLoaded, in upstream order.
     */
    override suspend fun collect(collector: FlowCollector<TransactionAction.TransactionLoaded>) {
        upstream.collect(LoadTransactionCollector(collector, workflow))
    }
}
