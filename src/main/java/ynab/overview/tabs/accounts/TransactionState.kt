/*
 * Bundles fetched transactions with their display data: an optional account warning, the
 * empty-list message, sections, reconciled-toggle button resources and footer visibility.
 */
package ynab.overview.tabs.accounts

import ynab.app.transactions.SectionsViewState
import ynab.app.transactions.TransactionsViewState
import ynab.utils.ActionMessage
import ynab.utils.Message

data class TransactionState(
    val accountWarningMessage: ActionMessage?,
    val fetchedTransactions: GetTransactionsUseCase.FetchedTransactions,
    val emptyMessage: Message,
    val sections: SectionsViewState,
    val reconciledToggleRes: TransactionsViewState.ButtonResources,
    val shouldShowFooter: Boolean
)
