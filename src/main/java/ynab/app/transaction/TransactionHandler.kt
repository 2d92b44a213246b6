package ynab.app.transaction

import ynab.sharedlibrary.transactionmanager.TransactionBuilder

// Notified once the split entries have been applied to the transaction.
interface TransactionHandler {
    /**
     * Called at the end of commitSplits, whatever the split count, including zero.
     */
    fun onSplitsApplied(txn: TransactionBuilder)
}
