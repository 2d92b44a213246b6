/*
 * Forwards Action.SetFlagNames values unchanged downstream and silently drops every other value,
 * including null.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

internal class SpecialSideEffect10FlowCollector(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is Action.SetFlagNames) {
            downstream.emit(value)
        }
    }
}
