/*
 * Adapts the fragment's show into a suspending function value; invoking it with a
 * TransactionsViewState forwards that state unchanged.
 */
package ynab.overview.tabs.accounts

import ynab.app.transactions.TransactionsViewState

/**
 * Suspending reference to [TransactionsListFragment.show].
 */
internal class StateShowReference(private val receiver: TransactionsListFragment) : suspend (TransactionsViewState) -> Unit {
    override suspend fun invoke(state: TransactionsViewState) {
        receiver.show(state)
    }
}
