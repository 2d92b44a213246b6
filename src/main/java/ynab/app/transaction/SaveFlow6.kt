/*
 * Filters an upstream flow to its Save actions by collecting it through a SaveCollector.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SaveFlow(private val upstream: Flow<Any?>) : Flow<Action.Save?> {

	override suspend fun collect(collector: FlowCollector<Action.Save?>) = upstream.collect(
		SaveCollector(collector)
	)
}
