package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * FlowCollector for keypad input processing.
 *
 * Handles the side effect execution for keypad button presses:
 * 1. Gets calculator instance from transaction editor
 * 2. Dispatches analytics event
 * 3. Executes the keypad input on JS dispatcher
 * 4. Emits the result of that side effect
 *
 * Upstream elements: Action.KeypadInput
 * Downstream elements: Any
 */
class KeypadInputSideEffectCollector(
    private val collector: FlowCollector<Any?>,
    private val workflow: TransactionWorkflow
) : FlowCollector<Action.KeypadInput> {
    /**
     * The analytics event is sent before the input is applied, so it is recorded even when the
     * side effect fails.
     */
    override suspend fun emit(action: Action.KeypadInput) {
        // Get calculator instance
        val calculator = workflow.transactionEditor.calculator.await()

        // Dispatch analytics event
        workflow.analytics.dispatchKeypadEvent(action.event)

        // Execute keypad input on JS dispatcher
        val dispatcher = workflow.jsDispatcher
        // The side effect's return value, null included, is emitted unchanged once execution
        // returns to the caller's context.
        val result = withContext(dispatcher) {
            workflow.scope().handleKeypadInput(action)
        }

        // Emit the side effect's result
        collector.emit(result)
    }
}
