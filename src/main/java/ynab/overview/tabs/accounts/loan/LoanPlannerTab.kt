/*
 * Lists the loan planner pager tabs, whose declaration order sets both page order and page count.
 */
package ynab.overview.tabs.accounts.loan

enum class LoanPlannerTab {
    OVERVIEW,
    ACTIVITY,
}
