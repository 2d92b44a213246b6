/*
 * Narrows any upstream flow to its Action.SetFlag values by collecting it through a
 * SetFlagCollector.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SetFlagFlow(private val upstream: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(SetFlagCollector(collector))
    }
}
