/*
 * Forwards only Action.KeypadInput values to the wrapped collector, silently dropping every other
 * value.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

class KeypadInputCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is Action.KeypadInput) {
            collector.emit(value)
        }
    }
}
