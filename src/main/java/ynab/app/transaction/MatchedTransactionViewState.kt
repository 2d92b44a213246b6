/*
 * Holds the details of a matched transaction for display, with its date preformatted once at
 * construction.
 */
package ynab.app.transaction

import java.time.LocalDate

data class MatchedTransactionViewState(
    val payeeName: String?,
    val categoryName: String?,
    val amount: Long,
    val date: LocalDate,
    val memo: String?,
    val cleared: String?,
) {
    val formattedDate: String = TransactionViewState.dateFormatter.format(date)
}
