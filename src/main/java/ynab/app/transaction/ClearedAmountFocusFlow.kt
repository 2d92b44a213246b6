package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * On SetCleared, if there is a current model that isn't reconciled, applies
 * the cleared value. Whenever there is a current model, emits an AmountFocus
 * UNFOCUS action downstream; otherwise emits nothing.
 */
internal class ClearedAmountFocusFlow(
    private val upstream: Flow<Action>,
    private val workflow: TransactionWorkflow,
) : Flow<Action.AmountFocus> {
    /**
     * A SetCleared with no current editor model is dropped, so downstream may see fewer actions
     * than upstream.
     */
    override suspend fun collect(collector: FlowCollector<Action.AmountFocus>) {
        upstream.collect(ClearedAmountFocusCollector(collector, workflow))
    }
}
