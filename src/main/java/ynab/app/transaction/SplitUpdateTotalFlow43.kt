/*
 * Restricts an upstream flow to SplitUpdateTotal actions; each collect starts a new upstream
 * collection wrapped in a SplitUpdateTotalCollector.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SplitUpdateTotalFlow(private val upstream: Flow<Any?>) : Flow<Action.SplitUpdateTotal?> {

    override suspend fun collect(collector: FlowCollector<Action.SplitUpdateTotal?>) = upstream.collect(
        SplitUpdateTotalCollector(collector)
    )
}
