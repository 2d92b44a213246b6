/*
 * Wraps an upstream flow so that each collection sees only its EditDate actions, through an
 * EditDateCollector.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EditDateFlow(private val upstream: Flow<Any?>) : Flow<Action.EditDate?> {

	override suspend fun collect(collector: FlowCollector<Action.EditDate?>) = upstream.collect(
		EditDateCollector(collector)
	)
}
