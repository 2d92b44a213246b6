package model

import ynab.app.edit.Frequency
import ynab.app.sharedlibrary.ClearedStatus
import ynab.sharedlibrary.v8.Flag

/**
 * One transaction row of the transactions query, scheduled or not.
 */
data class TransactionData(
    val transactionId: String,
    val date: Long,
    val cleared: ClearedStatus,
    val isScheduledTransaction: Boolean,
    val frequency: Frequency,
    val amount: Long,
    val memo: String?,
    val flag: Flag?,
    val isAccepted: Boolean,
    val isPendingTransaction: Boolean,
    val isImportedPendingTransaction: Boolean,
    val categoryId: String?,
    val isSplit: Boolean,
    val matchedTransactionId: String?,
)
