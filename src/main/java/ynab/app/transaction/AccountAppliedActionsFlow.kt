package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each AccountApplied action to a batch of follow-up actions built from
 * the first editor model and the selections for the applied account.
 */
internal class AccountAppliedActionsFlow(
    private val upstream: Flow<TransactionAction.AccountApplied>,
    private val workflow: TransactionWorkflow,
) : Flow<List<Action>> {
    /**
     * Collection is sequential: the next AccountApplied waits until the previous batch has been
     * emitted.
     */
    override suspend fun collect(collector: FlowCollector<List<Action>>) {
        upstream.collect(AccountAppliedActionsCollector(collector, workflow))
    }
}
