/*
 * Chooses the bottom view by following the current app area and switching to a matching source for
 * each area. Root and Accounts follow budget tab state, and BulkAssign follows bulk assign
 * category state. Every other area gets a fixed None. flatMapLatest drops the previous source
 * whenever the area changes. Each value it emits is written into viewState, which callers read
 * through view.
 */
package ynab.overview

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import timber.log.Timber
import ynab.overview.tabs.budget.BudgetTab
import ynab.overview.tabs.budget.BudgetTabMode
import ynab.overview.tabs.budget.BudgetTabState
import ynab.overview.tabs.budget.Selection
import ynab.overview.tabs.budget.bulkassign.BulkAssignRepo
import ynab.sharedlibrary.v8.FTUEStep

/**
 * Controls the displayed bottom view based on the app area and the budget tab / bulk assign state.
 */
class BottomViewController(
    budgetTab: BudgetTab,
    private val bulkAssignRepo: BulkAssignRepo,
    appAreaRepo: AppAreaRepo,
) {

    /**
     * The collection started in init runs on the main dispatcher, so viewState is written on the
     * main thread.
     */
    private var scope = CoroutineScope(Dispatchers.Main)

    /**
     * Starts at None, so nothing is shown until the area flow delivers its first value.
     */
    private val viewState = MutableStateFlow(BottomView.None)
    val view: StateFlow<BottomView> = viewState.asStateFlow()

    /**
     * Only loaded budget tab states pass, so while the tab is loading, view keeps its previous
     * value. The tab's mode and selection pick a view, and then the FTUE step may hide bottom
     * navigation.
     */
    private val tabModeFlow: Flow<BottomView> = budgetTab.getStateFlow()
        .filterIsInstance<BudgetTabState.Loaded>()
        .map { state ->
            val view = mapView(state.tabMode, state.selection)
            // FTUE steps during which the bottom navigation stays hidden
            val hidesBottomNavigation = when (state.ftueStep) {
                FTUEStep.NotStarted,
                FTUEStep.Intro,
                FTUEStep.AddExpenses,
                FTUEStep.AddAccounts,
                FTUEStep.Outro,
                FTUEStep.NewBudgetAddExpenses,
                FTUEStep.Assign,
                FTUEStep.CreateSavingsCategory,
                FTUEStep.SavingsCategoryCreated,
                -> true
                FTUEStep.Confirmation,
                FTUEStep.Overdraft,
                FTUEStep.Complete,
                FTUEStep.NewBudgetAddAccounts,
                -> false
            }
            // Only bottom navigation is suppressed during those steps, and a keypad still shows.
            // For example, in DEFAULT mode with no selection at step Intro, mapView gives
            // BottomNavigation, which becomes None here.
            if (view == BottomView.BottomNavigation && hidesBottomNavigation) {
                BottomView.None
            } else {
                view
            }
        }

    /**
     * Shows the keypad while bulk assign has a category state, and nothing while that state is
     * null.
     */
    private val keypadFlow: Flow<BottomView> = bulkAssignRepo.getCategoryState()
        .map { state ->
            if (state != null) BottomView.CustomKeypad else BottomView.None
        }

    /**
     * Emits a single None and completes, so other areas keep None until the area changes.
     */
    private val viewFlow: Flow<BottomView> = flowOf(BottomView.None)

    init {
        appAreaRepo.appAreaFlow
            .onEach(::onNewArea)
            .flatMapLatest { area ->
                Timber.tag("nav").v("User entered app area: $area.")
                when (area) {
                    AppArea.Root, AppArea.Accounts -> tabModeFlow
                    AppArea.BulkAssign -> keypadFlow
                    else -> viewFlow
                }
            }
            .onEach { bottomView ->
                Timber.tag("nav").v("BottomController emitting bottom view $bottomView.")
                viewState.value = bottomView
            }
            .launchIn(scope)
    }

    /**
     * Runs through onEach before flatMapLatest switches sources. On entering BulkAssign, the repo
     * is therefore restarted before keypadFlow subscribes to it. Every other area stops the repo.
     */
    private fun onNewArea(newArea: AppArea) {
        if (newArea == AppArea.BulkAssign) {
            bulkAssignRepo.restart()
        } else {
            bulkAssignRepo.stop()
        }
    }

    /**
     * A selected category gets the keypad in either mode. With no selection, DEFAULT shows bottom
     * navigation and EDIT shows nothing.
     */
    private fun mapView(
        mode: BudgetTabMode,
        selection: Selection,
    ): BottomView = when (mode) {
        BudgetTabMode.DEFAULT -> {
            when (selection) {
                Selection.None -> BottomView.BottomNavigation
                is Selection.SelectedCategory -> BottomView.CustomKeypad
            }
        }
        BudgetTabMode.EDIT -> {
            when (selection) {
                Selection.None -> BottomView.None
                is Selection.SelectedCategory -> BottomView.CustomKeypad
            }
        }
    }
}
