/*
 * Two states of account filtering: accounts are still loading, or a list of filter items is ready
 * to pick from.
 */
package ynab.overview.tabs.reports.individual.networth.accountfiltering

sealed interface AccountFilterState {
    data object LoadingAccounts : AccountFilterState

    data class SelectingAccounts(
        val sectionList: List<AccountFilterItem>
    ) : AccountFilterState
}
