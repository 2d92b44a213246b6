/*
 * Lets only PasteAmount actions reach the downstream collector; values of any other type, and
 * null, are skipped.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

class PasteAmountCollector<T>(private val downstream: FlowCollector<Action.PasteAmount?>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is Action.PasteAmount) {
            downstream.emit(value)
        }
    }
}
