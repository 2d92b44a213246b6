/*
 * Wraps an upstream flow so that collectors receive only SaveComplete values, via
 * SideEffect9Collector.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SideEffectFlow9(
    private val upstream: Flow<Any?>
) : Flow<Any?> {

    /**
     * Each collect call starts a fresh upstream collection with a new filtering wrapper.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(
            SideEffect9Collector(collector)
        )
    }
}
