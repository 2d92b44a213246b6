package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A new repeat needs nothing from the editor: each [Action.SetFrequency] answers DoNothing.
 */
internal class SideEffects34Map(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        @Suppress("UNCHECKED_CAST")
        (upstream as Flow<Action>).collect(SideEffectsLambda34Collector(collector))
    }
}
