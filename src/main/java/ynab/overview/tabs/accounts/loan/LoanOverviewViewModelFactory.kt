/*
 * Single-method factory that builds a LoanOverviewViewModel for a given account id.
 */
package ynab.overview.tabs.accounts.loan

fun interface LoanOverviewViewModelFactory {
    fun createViewModel(
        accountId: String
    ): LoanOverviewViewModel
}
