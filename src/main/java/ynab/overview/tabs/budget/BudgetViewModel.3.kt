package ynab.overview.tabs.budget

import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsEvent
import androidx.lifecycle.viewModelScope
import app.category.CategoryMenuViewState
import app.userstore.FeatureFlagStore
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import ynab.app.budget.BudgetContext
import ynab.app.edit.RunCalcsAndRefreshUseCase
import ynab.app.navigation.YnabMonthPickerViewState
import ynab.app.settings.DisplayOptionsDialogViewState
import ynab.app.usecases.SetTargetSnoozedUseCase
import ynab.app.util.copyWithEquation
import ynab.focusedviews.FocusedViewsRepository
import ynab.overview.tabs.budget.currencysettings.GetCurrencySettingsUseCase
import ynab.shared_library_ui.BaseViewModel
import ynab.shared_library_ui.budget.BudgetRowMode
import ynab.sharedlibrary.v8.FTUEStep
import ynab.sharedlibrary.v8.MasterCategoryRowViewState
import ynab.sharedlibrary.v8.SubCategoryRowViewState
import ynab.sharedlibrary.v8.ViewState
import ynab.sharedlibrary.v8.copy
import ynab.time.MonthRange

class BudgetViewModel private constructor(
    private val budgetId: String,
    private val budgetTab: BudgetTab,
    private val editNotifier: BudgetTabEditNotifier,
    private val dispatcher: CoroutineDispatcher,
    private val budgetStore: BudgetContext,
    private val progressBarsSetting: BudgetToggleState,
    private val getCurrencySettingsUseCase: GetCurrencySettingsUseCase,
    private val analytics: AnalyticsTracker,
    private val runCalcsAndRefreshUseCase: RunCalcsAndRefreshUseCase,
    private val filterBudgetScrollingRows: BudgetRowFilter,
    private val budgetSettings: BudgetSectionCollapser,
    private val focusedViewsRepository: FocusedViewsRepository,
    private val setTargetSnoozedUseCase: SetTargetSnoozedUseCase,
    private val budgetReorderHelper: FeatureFlagStore,
) : BaseViewModel<BudgetTabState2>() {

    private var monthRange: MonthRange? = null
    private var categoryRemovalHelper: CategoryRemovalHelper? = null

    private val editingFlow: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    private val monthPickerState: MutableStateFlow<YnabMonthPickerViewState> = MutableStateFlow(
        YnabMonthPickerViewState(),
    )
    private val selectedMonthFlow: MutableStateFlow<CategoryMenuViewState> =
        MutableStateFlow(CategoryMenuViewState())
    private val mutableViewState: MutableStateFlow<BudgetTabState2> =
        MutableStateFlow(BudgetTabState2.Empty())
    override val state = mutableViewState.asStateFlow()

    /**
     * Buffered, so send suspends only when the buffer is full; receiveAsFlow hands each action to
     * a single collector.
     */
    private val eventChannel = Channel<BudgetAction>(Channel.BUFFERED)
    private val actions = eventChannel.receiveAsFlow()

    private val isLoading = MutableStateFlow(false)

    /**
     * An Empty tab maps to the default options; the section toggle is on whenever
     * askTheAiViewState is present.
     */
    private val displayOptionsDialogViewState = mutableViewState.map { state ->
        when (state) {
            is BudgetTabState2.Empty -> DisplayOptionsDialogViewState.default
            is BudgetTabState2.Loaded -> {
                DisplayOptionsDialogViewState(
                    showingSection = state.askTheAiViewState != null,
                    showingAutoAssign = state.showingAutoAssign,
                    showSpentColumn = state.showSpentColumn,
                    showingProgressBars = state.showingProgressBars,
                )
            }
        }
    }

    /**
     * Holds the id of a row waiting for focus after insertion; focusInsertedRow reads and clears
     * it atomically.
     */
    private var lastRowId = AtomicReference<String?>(null)

    private suspend fun focusErrorRow(
        errorIdentifier: String?,
        errorViewStateIdentifier: String?,
    ) {
        // Without a view-state identifier there is no row to scroll to, so nothing is sent.
        val rowIdentifier = errorViewStateIdentifier
            ?: return

        findRowIndex(rowIdentifier)
            ?.let {
                var target: RowFocusData.Target? = null
                // Only a "categoryName" error moves focus to the name field; any other error
                // scrolls to the row with no target.
                if (errorIdentifier == "categoryName") {
                    target = RowFocusData.Target.NAME
                }
                eventChannel.send(BudgetAction.Scroll(it, target))
            }
            ?: Timber.w("No row found with identifier $rowIdentifier.")
    }

    private suspend fun focusInsertedRow(insertedIndex: Int) {
        // Takes the pending row id and clears it in one step, so an inserted row is focused at
        // most once even if this runs again.
        val identifier = lastRowId.getAndSet(null)
            ?: return

        findRowIndex(identifier)
            ?.let { index ->
                if (insertedIndex == index) {
                    eventChannel.send(
                        BudgetAction.Scroll(
                            rowIndex = insertedIndex,
                            target = RowFocusData.Target.NAME,
                        ),
                    )
                }
            }
            ?: Timber.w("No row found with identifier $identifier.")
    }

    private fun onStart() {
        // Only a loaded tab is refreshed; a loading tab is left alone.
        when (budgetTabState) {
            is BudgetTabState.Loaded -> viewModelScope.launch {
                budgetTab.refresh()
            }

            BudgetTabState.Loading -> Unit
        }.exhaustive
    }

    private fun onUserTappedEditButton() {
        analytics.logEvent2(AnalyticsEvent.ClickedEnterBudgetEditModeButton)
        viewModelScope.launch {
            // The active focused view is reset before the tab switches into EDIT mode.
            focusedViewsRepository.resetActiveView()
            budgetTab.setMode(BudgetTabMode.EDIT, false)
        }
    }

    private fun onboardingWebContentClosed(budgetScope: CoroutineScope) {
        budgetScope.launch(context = dispatcher) {
            // The state is read inside the coroutine, so it reflects the tab when the coroutine
            // runs on dispatcher, not when this was called.
            val loadedState = budgetTabState as? BudgetTabState.Loaded
            if (loadedState == null) {
                Timber.w(
                    IllegalStateException(
                        "Budget tab state not Loaded. Ignoring onboarding web content closed."
                    )
                )
                return@launch
            }

            val ftueStep = loadedState.ftueStep
            // Only the Intro and Outro steps are closed here; any other step logs an error and
            // skips the refresh below.
            when (ftueStep) {
                FTUEStep.Intro -> loadedState.budgetManager.introClosed()
                FTUEStep.Outro -> loadedState.budgetManager.outroClosed()
                else -> {
                    Timber.e("Unexpected closure of onboarding web content at step $ftueStep.")
                    return@launch
                }
            }

            // Runs only after introClosed or outroClosed has returned.
            budgetTab.refreshAfterOnboarding()
        }
    }

    private fun openBudget(budgetScope: CoroutineScope) {
        // Main.immediate runs the send without a redispatch when already on the main thread.
        budgetScope.launch(context = Dispatchers.Main.immediate) {
            eventChannel.send(BudgetAction.ShowCancelableBudgetPicker)
        }
    }

    private fun openRecentMoves(budgetScope: CoroutineScope) {
        budgetScope.launch(context = Dispatchers.Main.immediate) {
            analytics.logEvent2(AnalyticsEvent.OpenedRecentMoves)
            navigationManager.navigate(BudgetTabActions.actionRecentMoves())
        }
    }

    private fun applyEdit(
        oldViewState: ViewState,
        rowMode: BudgetRowMode,
        edit: BudgetEditAction,
    ): ViewState {
        return when (oldViewState) {
            is SubCategoryRowViewState -> {
                when (edit) {
                    is BudgetEditAction.GoalEdit -> {
                        // Goal edits take effect only in Edit mode; in Default mode the row comes
                        // back unchanged.
                        when (rowMode) {
                            BudgetRowMode.Default -> oldViewState

                            BudgetRowMode.Edit -> {
                                // With no current budget context the edit is dropped and the row
                                // kept as is.
                                val currentContext = budgetStore.getCurrentContext()
                                    ?: return oldViewState

                                // If copy yields null, the old row is returned instead.
                                oldViewState.copy(
                                    goalAmount = oldViewState.goalAmount.copyWithEquation(
                                        equation = edit.equation,
                                        budgetContext = currentContext,
                                        keepZeroValueEquation = false,
                                    ),
                                    goalDescription = edit.goalDescription,
                                ) ?: oldViewState
                            }

                            else -> {
                                Timber.w("Unexpected rowMode: $rowMode during GoalEdit")
                                oldViewState
                            }
                        }
                    }

                    is BudgetEditAction.AssignedAmountEdit -> {
                        val currentContext = budgetStore.getCurrentContext()
                            ?: return oldViewState

                        // Returns from applyEdit directly with the updated row, or the old one if
                        // copy yields null.
                        return oldViewState
                            .copy(
                                displayAssignment = oldViewState.displayAssignment
                                    .copyWithEquation(
                                        equation = edit.equation,
                                        budgetContext = currentContext,
                                        keepZeroValueEquation = true,
                                    ),
                            )
                            ?: oldViewState
                    }

                    is BudgetEditAction.RenameCategory -> {
                        oldViewState.copy(name = edit.newName)
                    }

                    // Other edits leave the category row unchanged.
                    else -> oldViewState
                }
            }

            is MasterCategoryRowViewState -> {
                when (edit) {
                    is BudgetEditAction.RenameCategoryGroup -> {
                        oldViewState.copy(name = edit.newName)
                    }

                    // Other edits leave the category group row unchanged.
                    else -> oldViewState
                }
            }

            // Other rows don't support direct editing.
            else -> oldViewState
        }
    }

    companion object
}
