/*
 * Builds a view model that starts its transaction workflow on viewModelScope, then dispatches
 * LoadTransaction with the given source and digest from a separate coroutine in that scope.
 */
package ynab.app.transaction

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ynab.overview.tabs.accounts.TransactionDigest
import ynab.workflow.WorkflowViewModel

class TransactionViewModel(
    workflow: TransactionWorkflow,
    transactionSource: TransactionSource,
    digest: TransactionDigest,
) :
    WorkflowViewModel<TransactionWorkflow>(workflow) {
    init {
        workflow.start(viewModelScope)
        viewModelScope.launch {
            workflow.dispatch(Action.LoadTransaction(transactionSource, digest))
        }
    }
}
