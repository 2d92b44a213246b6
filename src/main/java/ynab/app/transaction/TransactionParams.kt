/*
 * Groups a month, an optional default category and payee id, and two flags; compared by reference.
 */
package ynab.app.transaction

import java.time.YearMonth

import ynab.app.edit.SelectableCategory

class TransactionParams(
    val yearMonth: YearMonth,
    val defaultCategory: SelectableCategory?,
    val payeeId: String?,
    val multiselect: Boolean,
    val showSplitAction: Boolean
)
