/*
 * Exposes only the PasteAmount actions of an upstream flow; any Flow fits the Flow<Any?> parameter
 * because Flow is covariant.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PasteAmountFlow(private val upstream: Flow<Any?>) : Flow<Action.PasteAmount?> {

    override suspend fun collect(collector: FlowCollector<Action.PasteAmount?>) = upstream.collect(
        PasteAmountCollector(collector)
    )
}
