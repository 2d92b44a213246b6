/*
 * Drives the account filter screen. It starts in a loading state and loads the list once at
 * creation. After each tap it changes the filter store first and then reloads the list, so the
 * shown selection comes from the store. The store holds the excluded account ids, so selecting all
 * clears it and selecting none adds every listed account. Each tap also records which kind of
 * filter was chosen, and when the view model's scope is cancelled one analytics event reports the
 * last choice, or nothing is sent if no tap happened.
 */
package ynab.overview.tabs.reports.individual.networth.accountfiltering

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsEvent
import app.analytics2.DisplayOption
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ynab.lifecycle.onCancel
import ynab.shared_library_ui.BaseViewModel

class AccountFilterViewModel(
    private val accountFilterStore: AccountFilterStore2,
    private val analytics: AnalyticsTracker,
    private val loadAccountFilterList: LoadAccountFilterListUseCase
) : BaseViewModel<AccountFilterState>() {

    private val mutableState = MutableStateFlow<AccountFilterState>(AccountFilterState.LoadingAccounts)
    /**
     * Only the most recent tap is kept; earlier choices are overwritten and never reported.
     */
    private var lastAction: DisplayOption.ShowFilter? = null
    private var refreshJob: Job? = null

    val state: StateFlow<AccountFilterState> = mutableState

    init {
        // The analytics callback is tied to the scope's cancellation, so it runs when the view
        // model's scope ends, not after each tap.
        viewModelScope.onCancel { sendAnalytics() }

        refreshAccountList()
    }

    fun dispatch(action: AccountFilterAction) = when (action) {
        AccountFilterAction.SelectAllButtonTapped -> selectAll()
        AccountFilterAction.SelectNoneButtonTapped -> selectNone()
        is AccountFilterAction.CategoryTapped -> toggleAccount(action.entityId)
    }

    /**
     * Every change reloads the whole list so isSelected is recomputed from the store. A new launch
     * cancels the previous one, so only the latest load overwrites the state.
     */
    private fun refreshAccountList() {
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            val contentList = loadAccountFilterList.loadAccountFilters()
            mutableState.value = AccountFilterState.SelectingAccounts(contentList)
        }
    }

    private fun selectAll() {
        lastAction = DisplayOption.ShowFilter.ShowAll
        accountFilterStore.clearAccounts()
        refreshAccountList()
    }

    private fun selectNone() {
        lastAction = DisplayOption.ShowFilter.ShowNone
        // This only acts once a list is shown; while the list is still loading, a tap sets
        // lastAction but changes neither the store nor the list.
        val value = mutableState.value
        if (value is AccountFilterState.SelectingAccounts) {
            // Only account rows are collected, because headers carry random ids that are not
            // account ids. For example, rows [Budget header, a, b] add a and b to the store, so
            // both show as unselected after the reload.
            val allIds = value.sectionList
                .filterIsInstance<AccountFilterItem.AccountItem>()
                .map { it.id }
            accountFilterStore.addAccounts(*allIds.toTypedArray())
            refreshAccountList()
        }
    }

    private fun toggleAccount(entityId: String) {
        lastAction = DisplayOption.ShowFilter.ShowSelection
        accountFilterStore.toggleAccount(entityId)
        refreshAccountList()
    }

    private fun sendAnalytics() {
        lastAction?.let { filter ->
            analytics.logEvent2(
                AnalyticsEvent.FilteredReport(
                    filter,
                    DisplayOption.VisibilityFilter.ShowAll,
                    DisplayOption.DateRangeFilter.AllDates,
                    DisplayOption.ReportType.NetWorth
                )
            )
        }
    }
}
