/*
 * Narrows an upstream flow to its ForceDelete actions; each collect call collects upstream again
 * through a fresh ForceDeleteCollector.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ForceDeleteFlow(private val upstream: Flow<Any?>) : Flow<Action.ForceDelete?> {

	override suspend fun collect(collector: FlowCollector<Action.ForceDelete?>) = upstream.collect(
		ForceDeleteCollector(collector)
	)
}
