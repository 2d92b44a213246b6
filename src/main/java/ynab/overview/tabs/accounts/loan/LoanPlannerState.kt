/*
 * Models the loan planner screen as either loading or a dashboard with a title, activity items and
 * an optional question.
 */
package ynab.overview.tabs.accounts.loan

import ynab.sharedlibrary.v8.ViewState

sealed class LoanPlannerState {
    data object Loading : LoanPlannerState()

    data class Dashboard(
        val title: String,
        val activity: List<ViewState>,
        val question: String? = null,
    ) : LoanPlannerState()
}
