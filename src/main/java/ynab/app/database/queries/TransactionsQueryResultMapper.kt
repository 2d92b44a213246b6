/*
 * Turns the current row of a transaction query cursor into a TransactionsQueryResult. The single
 * extension function reads the transaction columns into TransactionData. It then builds payee,
 * category and account data from other columns of the same row. Payee and category may come back
 * null, while the account is always built.
 */
package ynab.app.database.queries

import model.AccountData
import model.CategoryData
import model.PayeeData
import model.TransactionData
import app.db.query.RowCursor
import ynab.app.edit.Frequency
import ynab.app.sharedlibrary.ClearedStatus
import ynab.sharedlibrary.v8.Flag

/**
 * Works on the cursor's current row. readRequiredColumn is used even where the value may be null,
 * as the nullable categoryId and the ?.let on payeeName show.
 */
fun RowCursor<Any>.map(): TransactionsQueryResult {
    // Transaction data
    val isSplitNotOnBudget = !readRequiredColumn(TransactionsQueries.isSplitColumn) && readRequiredColumn(TransactionsQueries.accountOnBudgetColumn)

    // Arguments are positional, so their order must match TransactionData's constructor
    // parameters. Moving one column read shifts every later value into the wrong field.
    val transaction = TransactionData(
        readRequiredColumn(TransactionsQueries.transactionIdColumn),
        readRequiredColumn(TransactionsQueries.dateColumn),
        readRequiredColumn(TransactionsQueries.clearedColumn),
        readRequiredColumn(TransactionsQueries.isScheduledTransactionColumn),
        readRequiredColumn(TransactionsQueries.frequencyColumn),
        readRequiredColumn(TransactionsQueries.amountColumn),
        readRequiredColumn(TransactionsQueries.memoColumn),
        readRequiredColumn(TransactionsQueries.flagColumn),
        readRequiredColumn(TransactionsQueries.isAcceptedColumn),
        readRequiredColumn((TransactionsQueries.isPendingTransactionColumn)),
        readRequiredColumn(TransactionsQueries.isImportedPendingTransactionColumn),
        readRequiredColumn(TransactionsQueries.categoryIdColumn),
        readRequiredColumn(TransactionsQueries.isSplitColumn),
        readRequiredColumn(TransactionsQueries.matchedTransactionIdColumn),
    )

    // Payee data
    val payeeName = readRequiredColumn(TransactionsQueries.payeeNameColumn)

    // Category data
    // Only read the category if the current account is on budget and this is not a split transaction
    val category = if (isSplitNotOnBudget) {
        // Read again apart from the transaction's copy, so a category is built only when the flag
        // above holds. For example, a non-split row in an on-budget account with id c1 yields
        // CategoryData, while a split row yields null even when an id is present.
        val categoryId: String? = readRequiredColumn(TransactionsQueries.categoryIdColumn)

        categoryId?.let {
            // A non-null category id requires a non-null category name, or the !! throws
            // NullPointerException. hasScheduledAccountTransactions is not read from the row and
            // is always false here.
            CategoryData(
                categoryId = categoryId,
                categoryName = readRequiredColumn(TransactionsQueries.categoryNameColumn)!!,
                internalName = readRequiredColumn(TransactionsQueries.categoryInternalNameColumn),
                hasScheduledAccountTransactions = false,
            )
        }
    } else {
        null
    }

    // Account data
    val accountName = readRequiredColumn(TransactionsQueries.accountNameColumn)
    val accountOnBudget = readRequiredColumn(TransactionsQueries.accountOnBudgetColumn)

    val account = AccountData(accountName, accountOnBudget)

    // An absent payee name becomes a null payee rather than a PayeeData holding null.
    return TransactionsQueryResult(
        transaction,
        payeeName?.let { PayeeData(it) },
        category,
        account
    )
}
