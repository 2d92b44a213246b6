package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Routes a SetCategory action to CategoryApplied (or DoNothing if the split
 * editor is visible).
 */
internal class SetCategoryFlow(
    private val upstream: Flow<Action>,
    private val workflow: TransactionWorkflow,
) : Flow<Action> {
    /**
     * Upstream must emit only SetCategory; the collector casts and fails on other action types.
     */
    override suspend fun collect(collector: FlowCollector<Action>) {
        upstream.collect(SetCategoryCollector(collector, workflow))
    }
}
