/*
 * Drives a screen for choosing which categories are left out of the spending breakdown. The stored
 * excluded ids are read once at start into selectionFlow. That flow is combined with the budget's
 * categories into categoriesState, which is then mapped to grouped uiState. Both stay Loading
 * until the ids and the categories have arrived. Taps change the excluded set in memory only, and
 * a save tap logs an analytics event and writes the current set back to the repository.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdownfiltering

import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsEvent
import app.analytics2.DisplayOption
import androidx.lifecycle.viewModelScope
import app.budget.Category
import app.navigation.NavigationManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ynab.overview.tabs.reflect.features.spendingbreakdownfiltering.ExcludedIdsState.Loaded as ExcludedIdsLoaded
import ynab.overview.tabs.reflect.features.spendingbreakdownfiltering.ExcludedIdsState.Loading as ExcludedIdsLoading
import ynab.overview.tabs.reflect.features.spendingbreakdownfiltering.SpendingBreakdownFilteringState.Loaded as LoadedState
import ynab.overview.tabs.reflect.features.spendingbreakdownfiltering.SpendingBreakdownFilteringState.Loading as SpendingBreakdownFilteringLoadingState
import ynab.shared_library_ui.BaseViewModel
import ynab.slik.domain.FetchSpendingBreakdownCategoriesUseCase

internal class SpendingBreakdownCategoryFilteringViewModel(
    activeBudgetId: String,
    private val analytics: AnalyticsTracker,
    fetchFilteringCategories: FetchSpendingBreakdownCategoriesUseCase,
    private val filteringStorage: ExcludedCategoriesRepository,
    private val navigationHub: NavigationManager
) : BaseViewModel<SpendingBreakdownFilteringState2>() {

    /**
     * Holds the working excluded set that every tap action edits. It stays Loading until init has
     * read the stored ids.
     */
    private val selectionFlow = MutableStateFlow<ExcludedIdsState>(ExcludedIdsLoading)

    /**
     * combine emits only after both sources have produced a value, so the initial Loading holds
     * until the categories fetch first emits. Afterwards each new category list or selection
     * rebuilds the state. The eager start keeps value current for saveFilters even when nothing
     * collects.
     */
    private val categoriesState: StateFlow<SpendingBreakdownFilteringState> = combine(
        fetchFilteringCategories.fetchCategories(budgetVersionId = activeBudgetId),
        selectionFlow,
    ) { categories, excludedIdsResult ->
        when (excludedIdsResult) {
            is ExcludedIdsLoaded -> LoadedState(
                categories = categories,
                excludedCategoryIds = excludedIdsResult.excludedIds
            )

            ExcludedIdsLoading -> SpendingBreakdownFilteringLoadingState
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = SpendingBreakdownFilteringLoadingState,
    )

    /**
     * Kept separate from categoriesState so saveFilters can read the raw ids and category count
     * while the UI gets grouped view states.
     */
    val uiState: StateFlow<SpendingBreakdownFilteringState2> = categoriesState.map { categoriesState ->
        when (categoriesState) {
            is LoadedState -> buildViewState(
                categories = categoriesState.categories,
                excludedCategoryIds = categoriesState.excludedCategoryIds
            )

            SpendingBreakdownFilteringLoadingState -> SpendingBreakdownFilteringState2.Loading
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = SpendingBreakdownFilteringState2.Loading,
    )

    init {
        viewModelScope.launch {
            // Only the first emission is taken, so later repository changes do not overwrite edits
            // made on this screen.
            val excludedCategories = filteringStorage.observeExcludedIds().first()
            selectionFlow.value = ExcludedIdsLoaded(excludedIds = excludedCategories)
        }
    }

    companion object {
        fun buildViewState(
            categories: List<Category>,
            excludedCategoryIds: Set<String>
        ): SpendingBreakdownFilteringState2.Loaded {
            // groupBy keeps groups, and the categories within each group, in the order they first
            // appear in the fetched list.
            val viewCategoryGroups = categories
                .groupBy { it.categoryGroup }
                .map { (categoryGroup, categories) ->
                    val viewCategories = categories.map { category ->
                        FilterableCategoryViewState(
                            categoryId = category.id,
                            name = category.name,
                            isIncluded = category.id !in excludedCategoryIds,
                            isCategoryHidden = category.isHidden,
                        )
                    }

                    val categoryGroupIncludedState = when {
                        // Example: a group of three categories with one excluded gives Partially,
                        // and with all three excluded gives No. An empty group counts as Yes.
                        viewCategories.isEmpty() || viewCategories.all { it.isIncluded } -> CategoryGroupIncluded.Yes
                        viewCategories.any { it.isIncluded } -> CategoryGroupIncluded.Partially
                        else -> CategoryGroupIncluded.No
                    }

                    FilterableCategoryGroupViewState(
                        name = categoryGroup.name,
                        isIncluded = categoryGroupIncludedState,
                        isCategoryGroupHidden = categoryGroup.isHidden,
                        categoryViewStates = viewCategories
                    )
                }

            return SpendingBreakdownFilteringState2.Loaded(
                groupViewStates = viewCategoryGroups
            )
        }
    }

    // When the ids are currently included they get added to the excluded set, otherwise removed from it.
    private fun toggleExcludedIds(isIncluded: Boolean, ids: Set<String>, existing: Set<String>): Set<String> {
        // Example: with existing {a} and ids {a, b}, an included state gives {a, b} and an
        // excluded state gives {}. Adding an id already present or removing an absent one changes
        // nothing.
        return if (isIncluded) existing + ids else existing - ids
    }

    private fun toggleExcludedId(isIncluded: Boolean, id: String, existing: Set<String>): Set<String> {
        return toggleExcludedIds(isIncluded = isIncluded, ids = setOf(id), existing = existing)
    }

    private fun saveFilters() {
        // If the ids have not loaded yet, nothing is tracked or saved.
        val state = categoriesState.value
        if (state is LoadedState) {
            trackFilterAnalytics(state)
            filteringStorage.saveExcludedIds(state.excludedCategoryIds)
        }
    }

    private fun trackFilterAnalytics(loadedState: LoadedState) {
        val totalCategories = loadedState.categories.size
        val excludedCategories = loadedState.excludedCategoryIds.size
        // Example: with 10 categories, 0 excluded gives ShowAll, 10 gives ShowNone and 3 gives
        // ShowSelection. Account and date filters are always reported as show all and all dates.
        val kind = when {
            excludedCategories == 0 -> DisplayOption.VisibilityFilter.ShowAll
            excludedCategories == totalCategories -> DisplayOption.VisibilityFilter.ShowNone
            else -> DisplayOption.VisibilityFilter.ShowSelection
        }
        analytics.logEvent2(
            event = AnalyticsEvent.FilteredReport(
                reflectionPath = DisplayOption.ReportType.SpendingBreakdown,
                categoriesFilter = kind,
                accountsFilter = DisplayOption.ShowFilter.ShowAll,
                dateFilter = DisplayOption.DateRangeFilter.AllDates,
            )
        )
    }

    // Retries until the excluded ids are swapped in without a concurrent change in between.
    private fun updateSelection(
        updater: (Set<String>) -> Set<String>
    ) {
        var current: ExcludedIdsState
        do {
            current = selectionFlow.value
            val newState = when (val state = current) {
                is ExcludedIdsLoaded -> state.copy(
                    excludedIds = updater(state.excludedIds),
                )

                // While loading, the same object is written back, so the compare succeeds at once
                // and the tap has no effect. If another update replaced a loaded value after it
                // was read, compareAndSet fails and updater runs again on the fresh set.
                ExcludedIdsLoading -> state
            }
        } while (!selectionFlow.compareAndSet(expect = current, update = newState))
    }

    fun onAction(action: SpendingBreakdownCategoryFilteringAction) {
        when (action) {
            SpendingBreakdownCategoryFilteringAction.SaveTapped -> {
                // Saving runs synchronously before the coroutine is launched, so the repository
                // receives the set as it was at the tap.
                saveFilters()
                viewModelScope.launch {
                    navigationHub.awaitReady()
                }
            }

            is SpendingBreakdownCategoryFilteringAction.CategoryGroupTapped -> {
                // A fully included group gets excluded; a partially or not included one gets fully included.
                val isFullyIncluded = when (action.currentlyIncluded) {
                    // True adds all the group's ids to the excluded set. Partially and No both
                    // remove them all, so the group builds as Yes next time.
                    CategoryGroupIncluded.Yes -> true
                    CategoryGroupIncluded.No -> false
                    CategoryGroupIncluded.Partially -> false
                }
                updateSelection { existing ->
                    toggleExcludedIds(
                        isIncluded = isFullyIncluded,
                        ids = action.categoryIds,
                        existing = existing,
                    )
                }
            }

            is SpendingBreakdownCategoryFilteringAction.CategoryTapped -> {
                // Only this category flips; its group's Yes, Partially or No state is recomputed
                // by buildViewState when uiState updates.
                updateSelection { existing ->
                    toggleExcludedId(
                        isIncluded = action.currentlyIncluded,
                        id = action.categoryId,
                        existing = existing,
                    )
                }
            }
        }
    }
}
