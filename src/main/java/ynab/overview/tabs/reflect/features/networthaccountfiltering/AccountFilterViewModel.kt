/*
 * Keeps the set of account ids excluded from the net worth view: it is read once from
 * AccountFilterStore, edited in memory as the user taps accounts or groups, and written back with
 * an analytics event on save. Taps flow through handle and updateState into mutableState. That
 * flow is joined with the loaded account groups into the private state, which is joined again with
 * the non-null formatter from the budget context to produce viewState. Until the stored ids
 * arrive, taps are ignored and save writes nothing.
 */
package ynab.overview.tabs.reflect.features.networthaccountfiltering

import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsEvent
import app.analytics2.DisplayOption
import androidx.lifecycle.viewModelScope
import app.currency.CurrencyFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.navigation.NavigationManager
import ynab.app.budget.BudgetContext
import ynab.shared_library_ui.BaseViewModel

class AccountFilterViewModel(
    private val accountFilterStore: AccountFilterStore,
    private val analytics: AnalyticsTracker,
    budgetContext: BudgetContext,
    loadAccountFilterList: LoadAccountFilterListUseCase,
    private val navigationHub: NavigationManager,
) : BaseViewModel<Any>() {

    companion object {
        /**
         * Builds display rows: each account is included unless its id is in the excluded set, and
         * its balance is passed to the formatter unscaled.
         */
        private fun buildViewState(
            groupedAccounts: List<AccountFilterGroup>,
            excludedAccountIds: Set<String>,
            amountFormatter: CurrencyFormatter,
        ): AccountFilterScreenState {

            return AccountFilterScreenState(
                accountGroups = groupedAccounts.map { group ->
                    val accounts = group.accounts.map { account ->
                        FilterableAccountViewState(
                            accountId = account.id,
                            name = account.name,
                            balance = amountFormatter.formatUnscaled(account.balance),
                            isIncluded = !excludedAccountIds.contains(account.id)
                        )
                    }
                    FilterableAccountGroupViewState(
                        name = group.name,
                        isIncluded = when {
                            // Example: three accounts with one excluded give Partially; an empty
                            // group counts as Yes because it has nothing to exclude.
                            accounts.isEmpty() || accounts.all { it.isIncluded } -> AccountGroupIncluded.Yes
                            accounts.any { it.isIncluded } -> AccountGroupIncluded.Partially
                            else -> AccountGroupIncluded.No
                        },
                        accountViewStates = accounts,
                    )
                }
            )
        }
    }

    /**
     * Holds the user's edits; it stays Loading until init copies the stored ids in, and later
     * changes in the store are not picked up here.
     */
    private val mutableState = MutableStateFlow<AccountFilterState>(AccountFilterState.Loading)

    /**
     * Emits Loading until both the account list flow and mutableState have values. Eagerly starts
     * collecting at construction, so saveExcludedAccounts can read value even when nobody is
     * observing.
     */
    private val state = combine(
        loadAccountFilterList.execute(),
        mutableState,
    ) { accountFilterList, state ->
        when (state) {
            is AccountFilterState.Loaded -> AccountFilterViewState.Loaded(
                accountFilterGroups = accountFilterList,
                excludedAccountIds = state.excludedIds,
            )
            AccountFilterState.Loading -> AccountFilterViewState.Loading
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = AccountFilterViewState.Loading,
    )

    /**
     * Stays on the loading screen until a non-null formatter has also arrived, since combine waits
     * for every source to emit.
     */
    val viewState: StateFlow<Any> = combine(
        state,
        budgetContext.contextFlow.filterNotNull(),
    ) { state, amountFormatter ->
        when (state) {
            AccountFilterViewState.Loading -> AccountFilterLoadingScreenState
            is AccountFilterViewState.Loaded -> buildViewState(
                groupedAccounts = state.accountFilterGroups,
                excludedAccountIds = state.excludedAccountIds,
                amountFormatter = amountFormatter
            )
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = AccountFilterLoadingScreenState,
    )

    init {
        viewModelScope.launch {
            val initialValue = accountFilterStore.excludedAccountIds.first()
            mutableState.value = AccountFilterState.Loaded(initialValue)
        }
    }

    fun handle(
        action: AccountFilterAction,
    ) {
        when (action) {
            is AccountFilterAction.AccountGroupTapped -> {
                val idsToToggle = action.accountIds
                // Only a fully included group counts as included: tapping Yes excludes every id in
                // it, while Partially or No removes them all, so a partial group becomes fully
                // included.
                val included = action.currentlyIncluded == AccountGroupIncluded.Yes
                updateState { excludedIds ->
                    if (included) excludedIds + idsToToggle else excludedIds - idsToToggle
                }
            }
            is AccountFilterAction.AccountTapped -> {
                val idToToggle = action.accountId
                // An account that is currently included is added to the excluded set, and an
                // excluded one is removed.
                val include = action.currentlyIncluded
                updateState { excludedIds ->
                    if (include) excludedIds + idToToggle else excludedIds - idToToggle
                }
            }
            AccountFilterAction.SaveTapped -> {
                saveExcludedAccounts()
                viewModelScope.launch {
                    navigationHub.awaitReady()
                }
            }
        }
    }

    private fun saveExcludedAccounts() {
        val state = this.state.value

        when (state) {
            // A save tap before the data has loaded is neither stored nor tracked.
            AccountFilterViewState.Loading -> Unit
            is AccountFilterViewState.Loaded -> {
                trackSelection(state)
                accountFilterStore.setFilteredAccounts(state.excludedAccountIds)
            }
        }
    }

    private fun trackSelection(state: AccountFilterViewState.Loaded) {
        val total = state.totalAccountCount
        val excludedCount = state.excludedAccountIds.count()
        // Example: with 5 accounts, 0 excluded gives ShowAll, 5 gives ShowNone and 2 gives
        // ShowSelection; with no accounts the 0 branch matches first, giving ShowAll.
        val filter = when (excludedCount) {
            0 -> DisplayOption.ShowFilter.ShowAll
            total -> DisplayOption.ShowFilter.ShowNone
            else -> DisplayOption.ShowFilter.ShowSelection
        }

        analytics.logEvent2(
            AnalyticsEvent.FilteredReport(
                accountsFilter = filter,
                categoriesFilter = DisplayOption.VisibilityFilter.ShowAll,
                dateFilter = DisplayOption.DateRangeFilter.AllDates,
                reflectionPath = DisplayOption.ReportType.NetWorth
            )
        )
    }

    /**
     * getAndUpdate applies the change atomically. While Loading, the state is returned unchanged,
     * so the lambda never runs and the tap is dropped.
     */
    private fun updateState(update: (Set<String>) -> Set<String>) {
        mutableState.getAndUpdate { currentState ->
            when (currentState) {
                AccountFilterState.Loading -> currentState
                is AccountFilterState.Loaded -> currentState.copy(
                    excludedIds = update.invoke(currentState.excludedIds)
                )
            }
        }
    }
}

private sealed interface AccountFilterState {
    data object Loading : AccountFilterState
    data class Loaded(
        val excludedIds: Set<String>
    ) : AccountFilterState
}

private sealed interface AccountFilterViewState {
    data object Loading : AccountFilterViewState
    data class Loaded(
        val accountFilterGroups: List<AccountFilterGroup>,
        val excludedAccountIds: Set<String>,
    ) : AccountFilterViewState {
        /**
         * Counts accounts across all groups once, when each Loaded is built; trackSelection
         * compares the number of excluded ids against it.
         */
        val totalAccountCount = accountFilterGroups.sumOf {
            it.accounts.count()
        }
    }
}
