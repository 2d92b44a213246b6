package ynab.app.transaction

import kotlinx.coroutines.flow.StateFlow
import ynab.app.edit.payee.DeletePayeeLocationUseCase
import ynab.sharedlibrary.v8.MobileCalculator

/**
 * What the transaction workflow's side effects run with: the editor's calculator, the view state
 * and the editor itself.
 */
internal class TransactionWorkflowScope(
    val calculator: MobileCalculator,
    val state: StateFlow<TransactionViewState>,
    val transactionEditor: TransactionEditor,
    val deletePayeeLocation: DeletePayeeLocationUseCase,
) {
    /**
     * A transaction split over several categories is edited in the split editor.
     */
    fun isStateMultiSplit(viewState: TransactionViewState): Boolean = viewState.details.splitSize > 0

    /**
     * While a save, delete or other editor call runs, or once the screen finishes, the
     * transaction no longer changes.
     */
    fun isStateNotProcessing(viewState: TransactionViewState): Boolean = !viewState.saveInProgress && !viewState.finish
}
