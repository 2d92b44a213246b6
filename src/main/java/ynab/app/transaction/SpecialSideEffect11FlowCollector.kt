/*
 * Forwards Action.SetFrequency values unchanged downstream and silently drops every other value,
 * including null.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

internal class SpecialSideEffect11FlowCollector(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is Action.SetFrequency) {
            downstream.emit(value)
        }
    }
}
