/*
 * Filters an upstream flow down to ForceSave actions by collecting it through a new
 * ForceSaveCollector on every collect.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ForceSaveFlow(private val upstream: Flow<Any?>) : Flow<Action.ForceSave?> {

	override suspend fun collect(collector: FlowCollector<Action.ForceSave?>) = upstream.collect(
		ForceSaveCollector(collector)
	)
}
