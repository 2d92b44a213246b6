/*
 * Turns a transaction cursor into the ordered list of section rows for the transactions screen. It
 * counts scheduled, pending and posted rows in one pass. It then adds the header row, the warning
 * message row and one row for each non-empty section, taking collapse flags from the stored
 * account settings.
 */
package ynab.app.transactions

import android.database.Cursor
import ynab.overview.tabs.accounts.AccountSettingsStore
import ynab.utils.ActionMessage

fun buildSections(
    header: TransactionsViewState.DebtHeader?,
    accountWarningMessage: ActionMessage?,
    cursor: Cursor,
    collapseState: AccountSettingsStore.CollapseState,
): SectionsViewState {
    var scheduledCount = 0
    var pendingCount = 0
    var postedCount = 0

    // Scheduled and pending rows lead the cursor; everything after them is posted.
    for (i in 0 until cursor.count) {
        cursor.moveToPosition(i)

        if (cursor.readIntColumn("isScheduledTransaction") != 0) {
            scheduledCount++
        } else if (cursor.readIntColumn("isPendingTransaction") != 0) {
            pendingCount++
        } else {
            // Posted rows run from here to the end, so with 10 rows, 2 scheduled and 1 pending,
            // this gives 7 and the scan stops. If no posted row is found, the count stays 0, and
            // the cursor is left on the last row it read.
            postedCount = cursor.count - scheduledCount - pendingCount

            break
        }
    }

    val rows = buildList {
        if (header != null) {
            add(TransactionRow.Debt)
        }

        if (accountWarningMessage != null) {
            add(TransactionRow.Message)
        }

        if (scheduledCount != 0) {
            // A section gets a footer only when another section follows it.
            add(
                TransactionRow.Scheduled(
                    transactionsSize = scheduledCount,
                    isCollapsed = collapseState.isScheduledCollapsed,
                    hasFooter = pendingCount > 0 || postedCount > 0,
                )
            )
        }

        if (pendingCount != 0) {
            add(
                TransactionRow.Pending(
                    transactionsSize = pendingCount,
                    isCollapsed = collapseState.isPendingCollapsed,
                    hasFooter = postedCount > 0,
                )
            )
        }

        if (postedCount != 0) {
            add(TransactionRow.Posted(postedCount))
        }
    }

    return SectionsViewState(sections = rows)
}

private fun Cursor.readIntColumn(columnName: String): Int {
    return getInt(getColumnIndexOrThrow(columnName))
}
