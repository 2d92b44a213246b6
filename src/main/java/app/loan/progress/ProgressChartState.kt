/*
 * Holds the entry view states the Compose progress chart draws: one entry for the single layout,
 * or paid, this month and balance for the three-entry layout.
 */
package app.loan.progress

import ynab.sharedlibrary.v8.LoanAccountProgressChartEntryViewState

sealed class ProgressChartState {
    class SingleEntryState(
        val chartEntry: LoanAccountProgressChartEntryViewState,
    ) : ProgressChartState()

    class ThreeEntryState(
        val paid: LoanAccountProgressChartEntryViewState,
        val thisMonth: LoanAccountProgressChartEntryViewState,
        val balance: LoanAccountProgressChartEntryViewState,
    ) : ProgressChartState()
}
