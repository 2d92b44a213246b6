package ynab.overview.tabs.accounts

import ynab.overview.tabs.accounts.TransactionsListAction.BulkMatchedUnmatchedTransactions
import androidx.activity.result.ActivityResult
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import ynab.app.transactions.TransactionsViewState

/**
 * Handles the transaction match activity result by passing the returned transaction id
 * to the ViewModel.
 */
internal suspend fun handleTransactionMatchResult(fragment: TransactionsListFragment, result: ActivityResult) {
    // Wait for the first view state
    val viewState: TransactionsViewState = fragment.viewModel.viewState.filterNotNull().first()

    // Get the match candidate transaction ID from the returned data
    val resultTransactionId = result.data!!.getStringExtra("resultTransactionId")

    // This runs only after the first non-null view state arrives. A result without data throws,
    // and a missing extra is passed on as null.
    fragment.viewModel.dispatch(BulkMatchedUnmatchedTransactions(fragment.matchAction, resultTransactionId))
}
