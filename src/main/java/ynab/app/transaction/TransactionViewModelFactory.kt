package ynab.app.transaction

import ynab.overview.tabs.accounts.TransactionDigest

/**
 * Implementations build the view model from both the source and the digest.
 */
interface TransactionViewModelFactory {
    /**
     * Creates a new transaction [ViewModel] with the given [transactionSource].
     */
    fun createViewModel(
        transactionSource: TransactionSource,
        digest: TransactionDigest
    ): TransactionViewModel
}
