/*
 * Applies a SetCleared value to the current editor model unless its builder is already reconciled,
 * then emits an UNFOCUS amount focus downstream.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector
import ynab.app.sharedlibrary.ClearedStatus
import ynab.app.sharedlibrary.getClearedStatus

internal class ClearedAmountFocusCollector(
    private val downstream: FlowCollector<Action.AmountFocus>,
    private val workflow: TransactionWorkflow,
) : FlowCollector<Action> {
    override suspend fun emit(value: Action) {
        val action = value as Action.SetCleared
        // With no current model the action is dropped and nothing is emitted downstream.
        val model = try { workflow.transactionEditor.current } catch (e: NoSuchElementException) { return }
        if (model.builder.getClearedStatus() != ClearedStatus.RECONCILED) {
            model.setSuggestion(FieldKey.ClearedKey, action.cleared)
        }
        // Reached for reconciled models too, so they still unfocus the amount.
        downstream.emit(Action.AmountFocus(ynab.app.transaction.AmountFocusType.UNFOCUS))
    }
}
