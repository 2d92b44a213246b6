/*
 * Wraps upstream actions so each collection runs them through EditFlagNamesDoneCollector, giving
 * one LoadedFlagNames per incoming action.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * On Action.EditFlagNamesDone, fetches the flag names and emits LoadedFlagNames.
 */
internal class EditFlagNamesDoneFlow(
    private val upstream: Flow<Action>,
    private val workflow: TransactionWorkflow,
) : Flow<TransactionAction.LoadedFlagNames> {
    override suspend fun collect(collector: FlowCollector<TransactionAction.LoadedFlagNames>) {
        // A fresh collector is built per collect call, and it holds no mutable state.
        upstream.collect(EditFlagNamesDoneCollector(collector, workflow))
    }
}
