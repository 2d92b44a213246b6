/*
 * Wraps an upstream flow, routing each collection through a SaveActionCollector placed around the
 * caller's collector.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SideEffectFlow8(
    private val upstream: Flow<Any?>
) : Flow<Any?> {

    /**
     * Each collect call starts a fresh upstream collection.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(
            SaveActionCollector(collector)
        )
    }
}
