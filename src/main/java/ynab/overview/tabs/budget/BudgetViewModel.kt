/*
 * Drives the budget tab screen by turning the budget tab's state flow into one published
 * BudgetTabState2 and routing user input back to the tab, the amount editor, the inline-edit store
 * and navigation. Each tab state is expanded through flatMapLatestTabState, combined with the
 * amount editor's current assignment, and, for category lists, overlaid with the pending edits
 * held in inlineEdits before it is written to viewStateFlow. One-shot UI events such as scrolls,
 * validation errors and announcements travel through a rendezvous channel exposed as actions.
 * Scrolling, dragging, reordering, collapsing or expanding sections, name focus and leaving edit
 * mode first call commitEditsForTrigger, which stops the action when validation fails and runs
 * calculations when it succeeds. Work on the budget manager mostly runs on the injected
 * jsDispatcher, navigation and event sends mostly launch on Dispatchers.Main.immediate, and the
 * reorder checks block the calling thread.
 */
package ynab.overview.tabs.budget

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.category.CategoryMenuViewState
import app.navigation.NavigationManager
import app.tracing.AsyncTracer
import app.userstore.FeatureFlagStore
import settings.AppThemeSetting
import time.toMonthEntity
import ynab.slik.domain.entities.toYearMonth
import timber.log.Timber
import java.time.Clock
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.ArrayDeque
import java.util.EnumSet
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.*
import ynab.app.application.BudgetSwitcher
import ynab.app.budget.BudgetContext
import ynab.app.contact.HelpService
import ynab.app.dev.DeveloperOptions
import ynab.app.edit.RunCalcsAndRefreshUseCase
import ynab.app.navigation.YnabMonthPickerViewState
import ynab.app.settings.DisplayOptionsDialogViewState
import ynab.app.theme.AppTheme
import ynab.app.usecases.GetLastPayeeIdForDebtAccountIdUseCase
import ynab.app.usecases.GetMonthlySubCategoryBudget
import ynab.app.usecases.RunSyncAndCalcsUseCase
import ynab.app.usecases.SetCategoryPinnedUseCase
import ynab.app.usecases.SetTargetSnoozedUseCase
import ynab.app.usecases.SubCategoryLoader
import ynab.app.usecases.UseNewTargetEditingFlowUseCase
import ynab.focusedviews.FocusedViewsRepository
import ynab.overview.tabs.budget.BudgetTabState2.Categories
import ynab.overview.tabs.budget.BudgetTabState2.IntroSlides
import ynab.overview.tabs.budget.BudgetTabState2.Loading
import ynab.overview.tabs.budget.BudgetTabState2.Slides
import ynab.overview.tabs.budget.currencysettings.GetCurrencySettingsUseCase
import ynab.overview.tabs.budget.edit.CategoryAmountEditor
import ynab.overview.tabs.budget.targets.editing.GetSavedTargetDetailsUseCase
import ynab.shared_library_ui.BaseViewModel
import ynab.sharedlibrary.v8.AlertViewState
import ynab.slik.domain.GetBudgetMonthRangeUseCase
import ynab.time.MonthRange
import ynab.utils.withLast
import ynab.overview.tabs.budget.reorder.BudgetReorderWrapper
import app.analytics2.AnalyticsEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ynab.app.ViewIds
import ynab.overview.tabs.budget.edit.ValidationResult
import ynab.shared_library_ui.UiAction
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.app.util.copyWithEquation
import ynab.shared_library_ui.budget.BudgetRowMode
import ynab.sharedlibrary.v8.FTUEStep
import ynab.sharedlibrary.v8.MasterCategoryRowViewState
import ynab.sharedlibrary.v8.SubCategoryRowViewState
import ynab.sharedlibrary.v8.ViewState
import ynab.sharedlibrary.v8.copy
import app.category.BudgetRowViewState
import ynab.app.StringIds2
import ynab.shared_library_ui.collapsibleSectionId
import ynab.sharedlibrary.v8.BudgetManager
import ynab.sharedlibrary.v8.CategoryHeaderRowViewState
import ynab.ui_utils.UiText
import ynab.ui_utils.UiText.UiTextPlain
import ynab.ui_utils.UiText.UiTextResource
import kotlinx.coroutines.withContext
import ynab.sharedlibrary.v8.MasterCategoryRowViewStateModel
import ynab.sharedlibrary.v8.SubCategoryRowViewStateModel
import ynab.sharedlibrary.v8.ValidationErrorCollection
import app.analytics2.DisplayOption
import ynab.focusedviews.FocusedView
import ynab.focusedviews.uicomponents.FocusedViewBottomSheetViewState
import ynab.app.AppNavDirections
import ynab.app.StringIds
import ynab.overview.tabs.accounts.GetTransactionsTimePeriod
import ynab.overview.tabs.accounts.TransactionsListFragment
import kotlinx.coroutines.runBlocking
import ynab.app.movemoney.MoveMoneyFragment
import ynab.overview.tabs.budget.edit.CategoryAssignment
import app.category.CategoryAction

/**
 * Owns the budget tab's presentation state and its reactions to input. The init block wires every
 * long-lived collector into viewModelScope, so they stop when the view model is cleared. Methods
 * that take a CoroutineScope launch into that caller's scope instead, so their work ends with the
 * caller.
 */
class BudgetViewModel(
    private val activeBudgetId: String,
    internal val budgetTab: BudgetTab,
    internal val editNotifier: BudgetTabEditNotifier,
    internal val jsDispatcher: CoroutineDispatcher,
    getBudgetMonthRange: GetBudgetMonthRangeUseCase,
    private val budgetContext: BudgetContext,
    clock: Clock,
    private val developerOptions: DeveloperOptions,
    internal val navigationHub: NavigationManager,
    budgetSwitcher: BudgetSwitcher,
    private val categoryAmountEditor: CategoryAmountEditor,
    private val runSyncAndCalcs: RunSyncAndCalcsUseCase,
    internal val inlineEdits: InlineEditRepo,
    internal val progressBarsSetting: BudgetToggleState,
    private val getCurrencySettingsUseCase: GetCurrencySettingsUseCase,
    keypadInputEvents: MutableSharedFlow<Unit>,
    internal val analytics: AnalyticsTracker,
    internal val runCalcsAndRefresh: RunCalcsAndRefreshUseCase,
    private val canInlineBudgetEditBePruned: InlineEditFilter,
    private val filterBudgetScrollingRows: BudgetRowFilter,
    private val filterBudgetStickyRow: BudgetRowTransformer,
    private val helpService: HelpService,
    private val budgetMenuStateUseCase: BudgetFtueNavigator,
    internal val appThemeSetting: AppThemeSetting,
    private val supportedAppThemes: EnumSet<AppTheme>,
    internal val collapsedSectionsSetting: BudgetSectionCollapser,
    private val tracer: AsyncTracer,
    internal val focusedViewsRepo: FocusedViewsRepository,
    internal val getCategory: SubCategoryLoader,
    internal val getLastPayeeIdForDebtAccountId: GetLastPayeeIdForDebtAccountIdUseCase,
    internal val getMscb: GetMonthlySubCategoryBudget,
    internal val setCategoryPinned: SetCategoryPinnedUseCase,
    internal val setTargetSnoozed: SetTargetSnoozedUseCase,
    internal val budgetTabEditorStateRepo: BudgetTabEditorStateRepo,
    internal val getSavedTargetDetails: GetSavedTargetDetailsUseCase,
    internal val useNewTargetEditingFlow: UseNewTargetEditingFlowUseCase,
    internal val featureFlags: FeatureFlagStore
) : BaseViewModel<BudgetTabState2>() {

    companion object {
        /**
         * Pattern for the default-mode header: the full standalone month name followed by the
         * year, formatted in the default locale.
         */
        private val monthFormatter = DateTimeFormatter.ofPattern("LLLL yyyy")
    }

    // Set by the month-range collector in init. Until its first emission the property is
    // uninitialized, and openMonthPicker checks isInitialized and silently does nothing.
    private lateinit var monthRange: MonthRange
    // The helper stays in place until clearCategoryRemovalHelper is called. The tap handlers copy
    // it into a local before launching, so a later set or clear does not change a tap that is
    // already running.
    internal var categoryRemovalHelper: CategoryRemovalHelper? = null
        private set
    private val loadingState = MutableStateFlow(false)
    // Internal writable side of the alert; the UI reads it through showAlert.
    internal val alertState = MutableStateFlow<AlertViewState?>(null)
    val showAlert: StateFlow<AlertViewState?> = alertState.asStateFlow()
    // Null means the picker is hidden. openMonthPicker fills it, and clearMonthPickerState empties
    // it, which onMonthPicked does before switching months.
    val showMonthPicker = MutableStateFlow<YnabMonthPickerViewState?>(null)
    // Holds the open category menu state. closeDialog sets it back to null, which
    // buildScrollableViewStates triggers once the menu's row is gone from the visible rows.
    val selectedMonth = MutableStateFlow<CategoryMenuViewState?>(null)
    // Starts as Loading and is written only by the viewStatePair collector in init; findRowIndex
    // searches the value stored here.
    private val viewStateFlow = MutableStateFlow<BudgetTabState2>(Loading)
    val state: StateFlow<BudgetTabState2> = viewStateFlow.asStateFlow()
    // A channel created with no capacity is a rendezvous channel, so every send suspends until a
    // collector of actions takes the event. receiveAsFlow hands each event to just one collector.
    internal val eventChannel = Channel<BudgetAction>()
    val actions: Flow<BudgetAction> = eventChannel.receiveAsFlow()
    internal val showDisplayOptionsDialog = MutableStateFlow(false)
    // combine emits again whenever the flag or the theme changes. Closing the dialog turns the
    // result into null, and a theme change while the dialog is open rebuilds it with the new
    // checked theme.
    internal val displayOptionsDialogViewState: Flow<DisplayOptionsDialogViewState?> = combine(
        showDisplayOptionsDialog,
        appThemeSetting.observe(),
        { isShown: Boolean, currentTheme: AppTheme ->
            if (isShown) {
                DisplayOptionsDialogViewState(
                    appThemeOptions = supportedAppThemes,
                    checkedAppTheme = currentTheme
                )
            } else {
                null
            }
        }
    )
    // Used as a stack: push adds at the head, and handleBackPress peeks at the head, so the most
    // recently added action handles the next back press. Entries are added and removed only by
    // updateBackPressStack, in response to state transitions.
    internal val backPressActions: ArrayDeque<BackPressAction> = ArrayDeque()
    // Holds the identifier of a row waiting for focus. focusInsertedRow takes it with
    // getAndSet(null), so each stored id is consumed by one call, whether or not a scroll follows.
    internal var lastRowId = AtomicReference<String?>(null)
    // Built on first use by a reorder call and bound to jsDispatcher.
    private val dataStore: BudgetReorderWrapper by lazy { createReorderWrapper() }
    // True while the sync started by onRefreshRequested runs.
    internal val editingFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    init {
        // The current month comes from the injected Clock, so the month range query starts from
        // that clock's month.
        val now = YearMonth.now(clock)
        // Every emission replaces monthRange, converting the start and end month entities into
        // YearMonth values.
        getBudgetMonthRange(activeBudgetId, now.toMonthEntity())
            .onEach { setMonthRange(MonthRange(it.start.toYearMonth(), it.end.toYearMonth())) }
            .launchIn(viewModelScope)

        // flatMapLatest cancels the flow built for the previous tab state as soon as a new tab
        // state arrives, so a slow build for old data is dropped, not published.
        val budgetTabState = budgetTab.getStateFlow().flatMapLatestTabState(this)

        // This block runs again whenever either the tab state or the amount editor emits. For a
        // category list, the editor's assignment is first written into inlineEdits and only then
        // are all stored edits overlaid, so the value being typed shows up in the same pass. Other
        // states pass through unchanged.
        val editingStateFlow = combine(
            budgetTabState,
            categoryAmountEditor.stateFlow,
            { tabViewState, selection ->
                when (tabViewState) {
                    is Categories -> {
                        // The first argument is the editor's CategoryAssignment and the second is
                        // the tab's current Selection; the edit is stored only when both refer to
                        // the same category.
                        applyPendingEdit(selection, tabViewState.selection)
                        tabViewState.copy(
                            scrollableViewStates = applyEditOverlays(
                                tabViewState.scrollableViewStates,
                                tabViewState.budgetRowMode
                            )
                        )
                    }
                    else -> tabViewState
                }
            }
        )

        // Pairs each view state with the one before it; only the newest is published.
        val viewStatePair = BudgetViewModelTabStateFlow(editingStateFlow.withLast(), this)

        // The previous state is ignored here; only the newest one is published.
        viewStatePair.onEach { (_, viewState) ->
            viewStateFlow.value = viewState
        }.launchIn(viewModelScope)

        keypadInputEvents.onEach {
            // The state is read once into currentState, so the check and the scroll both use the
            // same snapshot.
            when (val currentState = state.value) {
                is Categories -> {
                    // Scroll to currently edited category when keyboard is displayed.
                    if (currentState.selectedIndex != null) {
                        // send suspends until the UI collects the scroll, so further keypad events
                        // wait behind it.
                        eventChannel.send(BudgetAction.Scroll(currentState.selectedIndex!!))
                    }
                }
                Loading,
                is Slides,
                is IntroSlides -> {
                    // The keypad is expected only while categories are shown; in any other state
                    // the event is logged and dropped.
                    Timber.w("Keypad input occurred in invalid Budget tab view state.")
                }
            }
        }.launchIn(viewModelScope)

        // Both developer callbacks launch their reset actions on jsDispatcher inside
        // viewModelScope.
        developerOptions.setOnboardingResetListener(::onInitComplete)

        developerOptions.setBulkAssignAlertCardResetListener(::onBudgetRefresh)
    }

    // Wraps a button tap into a CategoryAction and sends it through handle, so the action runs on
    // jsDispatcher and not on the caller's thread.
    internal fun performButtonAction(
        buttonIdentifier: String,
        actionDescriptor: ViewStateModelActionDescriptor
    ) {
        handle(
            CategoryAction.ViewStateInteracted(
                UiAction.ItemSelected(
                    buttonIdentifier,
                    actionDescriptor
                )
            )
        )
    }

    internal fun handleBackPress(scope: CoroutineScope) {
        // peek leaves the entry in place. It goes away only when updateBackPressStack sees the
        // matching state change, such as leaving edit mode or losing the selection.
        when (backPressActions.peek()) {
            BackPressAction.ExitEditMode -> attemptToExitEditMode(scope)
            BackPressAction.Deselect -> {
                // Deselecting first saves the amount editor. A failed save keeps the selection and
                // shows the first validation error, so a typed value is not thrown away silently.
                scope.launch(Dispatchers.Main.immediate) {
                    val errors = categoryAmountEditor.save()
                    // A null result and a result without errors are treated alike; both clear the
                    // selection.
                    if (errors != null && errors.hasErrors) {
                        eventChannel.send(BudgetAction.ShowValidationError(errors.first()))
                    } else {
                        setSelection(Selection.None)
                    }
                }
            }
            // An empty stack means nothing claims the back press; it is only logged.
            null -> Timber.w("Back press received but no handling provided.")
        }
    }

    private fun onAlertDismissed(scope: CoroutineScope) {
        analytics.logEvent2(AnalyticsEvent.ClickedCloseBudgetEditModeButton)
        attemptToExitEditMode(scope)
    }

    internal fun onMonthPicked(scope: CoroutineScope, month: YearMonth) {
        // The picker is hidden and the switch trace started before the month changes, so the trace
        // covers the whole switch.
        clearMonthPickerState()
        tracer.beginSwitchMonth(month)
        scope.launch(Dispatchers.Main.immediate) {
            budgetTab.setBudgetMonth(month)
        }
    }

    internal fun openMonthPicker() {
        // Copying the property into a local gives one read of the tab state and lets the smart
        // cast to Loaded work.
        val tabState = tabState
        if (tabState !is BudgetTabState.Loaded) {
            Timber.w(
                IllegalStateException(
                    "Budget tab state not Loaded. " +
                        "Cannot launch month picker."
                )
            )
            return
        }

        val currentMonth = tabState.budgetMonth
        // Until the month range has loaded, the picker is not shown and nothing is logged.
        if (!this::monthRange.isInitialized) return
        val monthRange = monthRange
        showMonthPicker.value = YnabMonthPickerViewState(
            monthRange,
            currentMonth
        )
    }

    // Returns true for each menu id handled here. Any other id goes to the developer options,
    // whose result becomes this method's return value.
    internal fun handleMenuItem(scope: CoroutineScope, itemId: Int): Boolean = when (itemId) {
        ViewIds.refreshItem -> {
            onRefreshRequested(scope)
            true
        }
        ViewIds.refreshBudgetDataItem -> {
            refreshBudgetData(scope)
            true
        }
        ViewIds.budgetDisplayModeItem -> {
            postBudgetDisplayMode()
            true
        }
        ViewIds.refreshCategoryRowsItem -> {
            refreshCategoryRows(scope)
            true
        }
        ViewIds.helpItem -> {
            helpService.openAskForm()
            true
        }
        // The menu's "Reorder groups" goes where the group row's pop-up item goes.
        ViewIds.reorderGroups -> {
            onReorderGroupsSelected(scope)
            true
        }
        ViewIds.recentMoves -> {
            openRecentMoves(scope)
            true
        }
        // Only logs the tap; expanding and collapsing are handled by the two items that follow.
        ViewIds.collapseExpandAllItem -> {
            analytics.logEvent2(AnalyticsEvent.ClickedCollapseExpandAllMenuItem)
            true
        }
        ViewIds.expandAllItem -> {
            analytics.logEvent2(AnalyticsEvent.ClickedExpandAllGroups)
            expandAllSections(scope)
            true
        }
        ViewIds.collapseAllItem -> {
            analytics.logEvent2(AnalyticsEvent.ClickedCollapseAllGroups)
            collapseAllSections(scope)
            true
        }
        else -> {
            // The developer options decide whether they consumed the id.
            developerOptions.onOptionsItemSelected(itemId)
        }
    }

    internal fun onRefreshRequested(scope: CoroutineScope) {
        // Set before the coroutine starts, so the flag is already true when this returns. After
        // the sync finishes, the flag is set back to false.
        editingFlow.value = true
        scope.launch(Dispatchers.Main.immediate) {
            val refreshUseCase = runSyncAndCalcs
            refreshUseCase.execute()
            editingFlow.value = false
        }
    }

    // Pending edits are committed before leaving the screen. On failure the error has already been
    // sent by commitEditsForTrigger and navigation is skipped. On success calculations run before
    // navigating. Null means there was nothing to commit and the navigation goes ahead at once.
    internal fun onReorderGroupsSelected(scope: CoroutineScope) {
        scope.launch(Dispatchers.Main.immediate) {
            when (commitEditsForTrigger(BudgetTabEvent.ReorderGroupsSelected)) {
                is ValidationResult.Failure -> {
                    return@launch
                }
                ValidationResult.Success -> {
                    val rcaruc = runCalcsAndRefresh
                    rcaruc.execute(false)
                }
                null -> {}
            }
            navigationHub.navigate(BudgetTabActions.toReorderGroups())
        }
    }

    // Scrolling commits pending edits with the ScrollStarted trigger. Calculations run only when a
    // commit succeeded, and a failure leaves the edits in place with the error already reported.
    internal fun onScroll(scope: CoroutineScope) {
        Timber.v("::onScroll")
        scope.launch(Dispatchers.Main.immediate) {
            val runRefresh = when (commitEditsForTrigger(BudgetTabEvent.ScrollStarted)) {
                is ValidationResult.Failure -> {
                    return@launch
                }
                ValidationResult.Success -> true
                null -> false
            }
            if (runRefresh) {
                val rcaruc = runCalcsAndRefresh
                rcaruc.execute(false)
            }
        }
    }

    // Scrolls to the row named by errorViewStateIdentifier and returns at once when it is null.
    // Only the error id "categoryName" adds a focus target. For example, errorIdentifier
    // "categoryName" on a row at index 5 sends Scroll(5, NAME), while any other error id sends
    // Scroll(5, null).
    internal suspend fun focusErrorRow(
        errorIdentifier: String?,
        errorViewStateIdentifier: String?,
    ) {
        val rowIdentifier = errorViewStateIdentifier
            ?: return

        // The index is looked up in the published state, so a row absent from the visible list is
        // only logged.
        findRowIndex(rowIdentifier)
            ?.let {
                var target: RowFocusData.Target? = null
                if (errorIdentifier == "categoryName") {
                    target = RowFocusData.Target.NAME
                }
                eventChannel.send(BudgetAction.Scroll(it, target))
            }
            ?: Timber.w("No row found with identifier $rowIdentifier.")
    }

    // Focuses the name field of a newly inserted row when the stored lastRowId is at the reported
    // index. For example, lastRowId "x" found at index 4 with insertedIndex 4 sends a scroll with
    // a name focus. With insertedIndex 3 nothing is sent, and "x" is still cleared by getAndSet.
    internal suspend fun focusInsertedRow(insertedIndex: Int) {
        val identifier = lastRowId.getAndSet(null)
            ?: return

        findRowIndex(identifier)
            ?.let { index ->
                if (insertedIndex == index) {
                    eventChannel.send(
                        BudgetAction.Scroll(
                            index = insertedIndex,
                            rowFocusTarget = RowFocusData.Target.NAME,
                        ),
                    )
                }
            }
            ?: Timber.w("No row found with identifier $identifier.")
    }

    internal fun onStart() {
        // Only a loaded tab is refreshed; a loading tab is left alone.
        when (tabState) {
            is BudgetTabState.Loaded -> viewModelScope.launch {
                // reloadData runs in viewModelScope, so it outlives the caller of onStart.
                budgetTab.reloadData()
            }

            BudgetTabState.Loading -> Unit
        }.exhaustive
    }

    // Logs the tap, then resets the active focused view before switching the tab into edit mode,
    // so edit mode starts from the reset view. The second argument of setMode is passed as false
    // here.
    internal fun onUserTappedEditButton() {
        analytics.logEvent2(AnalyticsEvent.ClickedEnterBudgetEditModeButton)
        viewModelScope.launch {
            focusedViewsRepo.resetActiveView()
            budgetTab.setMode(BudgetTabMode.EDIT, false)
        }
    }

    internal fun onboardingWebContentClosed(budgetScope: CoroutineScope) {
        budgetScope.launch(context = jsDispatcher) {
            // The state is read inside the coroutine, so it reflects the tab when the coroutine
            // runs on jsDispatcher, not when this was called.
            val loadedState = tabState as? BudgetTabState.Loaded
            if (loadedState == null) {
                Timber.w(
                    IllegalStateException(
                        "Budget tab state not Loaded. Ignoring onboarding web content closed."
                    )
                )
                return@launch
            }

            // Only the Intro and Outro steps show web content. Closing at either step tells the
            // budget manager which slide set ended; any other step is logged as an error and
            // nothing is rebuilt.
            val ftueStep = loadedState.ftueStep
            when (ftueStep) {
                FTUEStep.Intro -> loadedState.budgetManager.introClosed()
                FTUEStep.Outro -> loadedState.budgetManager.outroClosed()
                else -> {
                    Timber.e("Unexpected closure of onboarding web content at step $ftueStep.")
                    return@launch
                }
            }

            // The rebuild lets the tab move past the slide step that just closed.
            budgetTab.rebuildAllAndRefreshFTUEStep()
        }
    }

    private fun openBudget(budgetScope: CoroutineScope) {
        budgetScope.launch(context = Dispatchers.Main.immediate) {
            eventChannel.send(BudgetAction.ShowCancelableBudgetPicker)
        }
    }

    private fun openRecentMoves(budgetScope: CoroutineScope) {
        // The event is logged before navigating, inside the launched coroutine.
        budgetScope.launch(context = Dispatchers.Main.immediate) {
            analytics.logEvent2(AnalyticsEvent.OpenedRecentMoves)
            navigationHub.navigate(BudgetTabActions.toRecentMoves())
        }
    }

    // Returns the row's view state as it should look with a pending edit applied, without writing
    // anything back. Only subcategory and category group rows change; every other row, and any
    // edit kind that does not fit the row, comes back unchanged.
    private fun applyEdit(
        oldViewState: ViewState,
        rowMode: BudgetRowMode,
        edit: BudgetEditAction,
    ): ViewState {
        return when (oldViewState) {
            is SubCategoryRowViewState -> {
                when (edit) {
                    is BudgetEditAction.GoalEdit -> {
                        // A goal edit changes the row only in Edit mode. In Default mode the row
                        // shows its stored goal, and other modes are logged and left unchanged.
                        when (rowMode) {
                            BudgetRowMode.Default -> oldViewState

                            BudgetRowMode.Edit -> {
                                // With no current budget context the equation cannot be turned
                                // into an amount, so the row is returned as built. This return
                                // leaves applyEdit itself.
                                val currentContext = budgetContext.currentContext
                                    ?: return oldViewState

                                // Goal equations are passed keepZeroValueEquation = false, unlike
                                // assigned amounts below; if copy gives back null, the row is
                                // returned unchanged.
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
                        // Assigned amount edits apply in any row mode, unlike goal edits.
                        val currentContext = budgetContext.currentContext
                            ?: return oldViewState

                        // keepZeroValueEquation is true here, so an equation whose value is zero
                        // is kept rather than dropped. A null result from copy falls back to the
                        // row as built.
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

    // Order matters: calculations run first, then the tab reloads its data, then the focused views
    // are refreshed.
    internal suspend fun reload() {
        runCalcsAndRefresh.execute(false)
        budgetTab.reloadData()
        focusedViewsRepo.refreshViews()
    }

    // Searches the published view state, not tabState. Returns null when categories are not shown
    // or no row has the identifier; if more than one row matches, the first index wins.
    private fun findRowIndex(identifier: String) =
        when (val categories = viewStateFlow.value) {
            is BudgetTabState2.Categories ->
                categories.scrollableViewStates.withIndex().firstOrNull {
                    it.value.viewState.identifier == identifier
                }?.index
            else -> null
        }

    /**
     * Applies all the relevant edits to each row (unless they are redundant), and removes the edit if it is redundant.
     */
    private fun applyEditOverlays(
        scrollableViewStates: List<BudgetRowViewState>,
        budgetRowMode: BudgetRowMode,
    ): List<BudgetRowViewState> {
        // This map has side effects. Edits dropped here are gone from inlineEdits, so a second
        // pass over the same rows can give a different result.
        return scrollableViewStates.map { row ->
            val entityId = row.viewState.identifier
            // Rows without a stored edit are passed through as they are.
            inlineEdits.getEdit(entityId)?.let { edit ->
                val overlaidViewState = applyEdit(row.viewState, budgetRowMode, edit)

                // A false result keeps the overlaid row. A true result removes the stored edit and
                // shows the row as built from data.
                if (!canInlineBudgetEditBePruned.shouldApplyEdit(edit, row.viewState, overlaidViewState)) {
                    Timber.v("Overlaying edit $edit")
                    row.copy(viewState = overlaidViewState, highlightForDebugging = false)
                } else {
                    Timber.v("Removing redundant edit $edit")
                    inlineEdits.removeEdit(entityId)
                    // Each dropped edit ends the save-assigned-amount trace, whatever kind of edit
                    // it was.
                    tracer.endSaveAssignedAmount()
                    row
                }
            } ?: row
        }
    }

    // Gathers the collapsible section ids of the group rows and header rows now in the list; toSet
    // merges duplicates. Only rows present in the given state are included.
    private fun collectCategoryIds(state: BudgetTabState2.Categories): Set<String> {
        return state.scrollableViewStates.mapNotNull { row ->
            when (val viewState = row.viewState) {
                is MasterCategoryRowViewState -> viewState.collapsibleSectionId()
                is CategoryHeaderRowViewState -> viewState.collapsibleSectionId()
                else -> null
            }
        }.toSet()
    }

    private suspend fun handleEditState(editState: ValidationResult?) {
        when (editState) {
            is ValidationResult.Failure -> return
            ValidationResult.Success -> {
                runCalcsAndRefresh.execute(false)
                return
            }
            null -> {
                // do nothing
            }
        }
        editNotifier.notifyEdit()
    }

    // The parameter shadows the viewModelScope property, so the work runs in the caller's scope on
    // jsDispatcher. A failed commit returns early and leaves the tab mode unchanged.
    internal fun attemptToExitEditMode(viewModelScope: CoroutineScope) {
        viewModelScope.launch(jsDispatcher) {

            when (val editState = commitEditsForTrigger(BudgetTabEvent.ExitingEditMode)) {
                is ValidationResult.Failure -> return@launch
                ValidationResult.Success ->
                    runCalcsAndRefresh.execute(false)
                null -> {
                    // do nothing
                }
            }

            (tabState as? BudgetTabState.Loaded)?.let {
                when (it.ftueStep) {
                    // At the add-expenses steps, leaving marks the expenses as added, reloads
                    // data, clears the selection and notifies an edit, and setMode is not called.
                    // Every other step switches to DEFAULT mode and clears the selection.
                    FTUEStep.AddExpenses,
                    FTUEStep.NewBudgetAddExpenses -> {
                        it.budgetManager.expensesAdded()
                        budgetTab.reloadData()
                        budgetTab.setSelection(Selection.None)
                        editNotifier.notifyEdit()
                    }
                    FTUEStep.NotStarted,
                    FTUEStep.Intro,
                    FTUEStep.AddAccounts,
                    FTUEStep.Assign,
                    FTUEStep.CreateSavingsCategory,
                    FTUEStep.SavingsCategoryCreated,
                    FTUEStep.Confirmation,
                    FTUEStep.Overdraft,
                    FTUEStep.Outro,
                    FTUEStep.Complete,
                    FTUEStep.NewBudgetAddAccounts -> budgetTab.setMode(BudgetTabMode.DEFAULT, clearSelection = true)
                }
            } ?: Timber.w(
                IllegalStateException(
                    "Budget tab state not Loaded. " +
                        "Cannot exit edit mode."
                )
            )
        }
    }

    // Builds one BudgetRowViewState for each row left after filtering by FTUE step, row mode and
    // collapsed sections. A row is marked selected when its identifier equals the selection's
    // category id, and the category menu is attached to at most one subcategory row.
    private suspend fun buildScrollableViewStates(
        budgetManager: BudgetManager,
        budgetRowMode: BudgetRowMode,
        ftueStep: FTUEStep,
        selection: Selection,
        progressBarsEnabled: Boolean,
        collapsedSectionIds: Set<String>,
        categoryMenuViewState: CategoryMenuViewState?,
    ): List<BudgetRowViewState> {

        // categoryIdOrNull gives null when nothing is selected, so no row is marked.
        val selectedRowId = selection.categoryIdOrNull()
        val filteredViewStates = filterBudgetScrollingRows.filterRows(
            slRows = budgetManager.getScrollingViewStates(),
            ftueStep = ftueStep,
            rowMode = budgetRowMode,
            collapsedSectionIds = collapsedSectionIds,
        )
        // True when a menu is open but its row was filtered out; the menu is then closed as a side
        // effect. For example, a menu for "r7" with no "r7" row in the filtered list calls
        // closeDialog and attaches the menu to no row. With no menu open the value is false.
        val remoteMenuRemovedAlready = categoryMenuViewState?.let { menu ->
            (!filteredViewStates.any { it.identifier == menu.viewStateId }).also { missing ->
                if (missing) closeDialog()
            }
        } ?: false

        return filteredViewStates.map { viewState ->
            BudgetRowViewState(
                viewState = viewState,
                budgetRowMode = budgetRowMode,
                selected = selectedRowId == viewState.identifier,
                progressBarsEnabled = progressBarsEnabled,
                collapsedSectionIds = collapsedSectionIds,
                categoryMenuViewState = categoryMenuViewState?.takeUnless {
                    // The menu stays only on the subcategory row whose identifier matches the
                    // menu's viewStateId, and never once its row has gone missing.
                    remoteMenuRemovedAlready || viewState !is SubCategoryRowViewState || viewState.identifier != it.viewStateId
                },
            )
        }
    }

    // In EDIT mode the header is a resource title: the add-expenses title at both add-expenses
    // steps, and the edit-mode title at every other step. In DEFAULT mode it is the budget month
    // formatted as plain text.
    private fun resolveHeader(
        loadedState: BudgetTabState.Loaded,
        ftueStep: FTUEStep,
    ): UiText = when (loadedState.tabMode) {
        BudgetTabMode.EDIT -> UiTextResource(StringIds2.budget_edit_mode_title).let { defaultText ->
            when (ftueStep) {
                FTUEStep.NotStarted,
                FTUEStep.Intro,
                FTUEStep.Outro,
                FTUEStep.AddAccounts,
                FTUEStep.Assign,
                FTUEStep.CreateSavingsCategory,
                FTUEStep.SavingsCategoryCreated,
                FTUEStep.Confirmation,
                FTUEStep.Overdraft,
                FTUEStep.Complete,
                FTUEStep.NewBudgetAddAccounts -> defaultText
                FTUEStep.AddExpenses,
                FTUEStep.NewBudgetAddExpenses -> UiTextResource(StringIds2.budget_add_expenses_title)
            }
        }
        BudgetTabMode.DEFAULT -> UiTextPlain(formatMonth(loadedState.budgetMonth))
    }

    // Maps the first sticky view state for the given row mode.
    private suspend fun buildStickyViewState(budgetManager: BudgetManager, rowMode: BudgetRowMode): ViewState? {
        val stickyViewState = budgetManager.getStickyViewStates().firstOrNull()
        // Sticky states after the first are ignored, and an empty list gives null.
        return if (stickyViewState != null) filterBudgetStickyRow.applyRowMode(stickyViewState, rowMode) else null
    }

    internal fun setSelection(item: Selection) {
        budgetTab.setSelection(item)
    }

    // Runs on jsDispatcher and sets the trimmed name on the group's view-state model. Returns null
    // when the tab is not loaded or no model exists for the identifier; otherwise it returns the
    // validation errors from setName.
    private suspend fun setCategoryGroupName(identifier: String, name: String): ValidationErrorCollection? =
        withContext(jsDispatcher) {
            val loadedState = tabState as? BudgetTabState.Loaded ?: run {
                Timber.w(
                    IllegalStateException(
                        "Budget tab state not Loaded. " +
                                "Cannot set category group name."
                    )
                )
                return@withContext null
            }

            val categoryViewStateModel: MasterCategoryRowViewStateModel? =
                loadedState.budgetManager.getViewStateModelForIdentifier(identifier) as MasterCategoryRowViewStateModel?
            categoryViewStateModel?.setName(name.trim())
        }

    // Same flow as setCategoryGroupName, for a subcategory's model.
    private suspend fun setCategoryName(identifier: String, name: String): ValidationErrorCollection? =
        withContext(jsDispatcher) {
            val loadedState = tabState as? BudgetTabState.Loaded ?: run {
                Timber.w(
                    IllegalStateException("Budget tab state not Loaded. Cannot set category name.")
                )
                return@withContext null
            }

            val categoryViewStateModel: SubCategoryRowViewStateModel? =
                loadedState.budgetManager.getViewStateModelForIdentifier(identifier) as SubCategoryRowViewStateModel?
            categoryViewStateModel?.setName(name.trim())
        }

    internal fun clearCategoryRemovalHelper() {
        Timber.v("Clearing category removal helper.")
        categoryRemovalHelper = null
    }

    internal fun setCategoryRemovalHelper(helper: CategoryRemovalHelper) {
        Timber.v("Setting category removal helper for id ${helper.identifierBeingRemoved}.")
        categoryRemovalHelper = helper
    }

    // The list shown when this is called is captured before launching, so the collapsed ids come
    // from the rows visible at that moment. Any other state is logged and nothing is launched.
    private fun collapseAllSections(scope: CoroutineScope) {
        val state = this.state.value as? BudgetTabState2.Categories ?: run {
            Timber.w(
                IllegalStateException(
                    "Budget tab not displaying categories. " +
                            "Cannot collapse all sections."
                )
            )
            return
        }
        scope.launch {
            // Check if this action can be performed
            val result = commitEditsForTrigger(BudgetTabEvent.SectionsCollapsedOrExpanded)
            val performedCloseAction = when (result) {
                is ValidationResult.Failure -> return@launch
                ValidationResult.Success -> true
                null -> false
            }

            // The selection is cleared before the sections collapse, so a selected row does not
            // end up hidden inside a collapsed section.
            setSelection(Selection.None)

            // Collapse the sections
            val selectableIds = collectCategoryIds(state)
            collapsedSectionsSetting.collapseSections(selectableIds)
            eventChannel.send(BudgetAction.AnnounceOnScrollingRows(UiText.UiTextResource(StringIds2.sectionsCollapsed)))

            // If performed a close action, run calcs and refresh
            if (performedCloseAction) {
                // This path passes true to execute, while the other callers in this class pass
                // false.
                runCalcsAndRefresh.execute(true)
            }
        }
    }

    // Forwards the error and the row id it belongs to, so the UI can show the message against that
    // row.
    private suspend fun emitEditFailure(failure: ValidationResult.Failure) {

            eventChannel.send(
            BudgetAction.ShowValidationError(
                error = failure.error,
                viewStateIdentifier = failure.viewStateIdentifier
            )
        )

    }

    // Called back by inlineEdits.commitEdits for each edit being committed. Name edits set trimmed
    // names on the row's model, while goal and assigned amount edits ignore the identifier and
    // save the amount editor. The when covers each BudgetEditAction kind without an else branch,
    // so a new kind must be handled here.
    internal suspend fun applyEdit(
        viewStateIdentifier: String,
        edit: BudgetEditAction
    ): ValidationErrorCollection? {
        return when (edit) {
            is BudgetEditAction.CreateCategory -> setCategoryName(viewStateIdentifier, edit.name)
            is BudgetEditAction.RenameCategory -> setCategoryName(viewStateIdentifier, edit.newName)
            is BudgetEditAction.CreateCategoryGroup -> setCategoryGroupName(
                viewStateIdentifier, edit.name
            )

            is BudgetEditAction.RenameCategoryGroup -> setCategoryGroupName(
                viewStateIdentifier, edit.newName
            )
            // Goal and assigned amount edits go through the amount editor
            is BudgetEditAction.GoalEdit,
            is BudgetEditAction.AssignedAmountEdit -> categoryAmountEditor.save()
        }
    }

    private fun formatMonth(yearMonth: YearMonth) = yearMonth.format(monthFormatter)

    // inlineEdits chooses which stored edits the trigger commits and applies each one through
    // applyEdit. A failure is sent as a validation error before returning, so callers only have to
    // stop; the callers here treat null as nothing having been committed.
    internal suspend fun commitEditsForTrigger(trigger: BudgetTabEvent): ValidationResult? {
        val result = inlineEdits.commitEdits(trigger, ::applyEdit)
        if (result is ValidationResult.Failure) emitEditFailure(result)
        return result
    }

    // Only logs the current progress-bar setting as an analytics toggle state and does not change
    // the setting.
    private fun postBudgetDisplayMode() {
        val budgetMode = if (progressBarsSetting.enabledFlow.value) {
            DisplayOption.ToggleState.ToggledOn
        } else {
            DisplayOption.ToggleState.ToggledOff
        }
        analytics.logEvent2(AnalyticsEvent.ToggledProgressBars(budgetMode))
    }

    // Maps a loaded tab state and the screen inputs to what the screen shows. The onboarding steps
    // Intro and Outro get web slides; NotStarted is logged, starts onboarding and shows Loading
    // until a later state arrives. Every other step gets the category list.
    internal suspend fun createBudgetViewState(
        tabState: BudgetTabState.Loaded,
        progressBarsEnabled: Boolean,
        dialogState: DisplayOptionsDialogViewState?,
        syncing: Boolean,
        collapsedSectionIds: Set<String>,
        budgetViews: List<FocusedView>,
        removalFlowAlertViewState: AlertViewState?,
        monthPickerViewState: YnabMonthPickerViewState?,
        categoryMenuViewState: CategoryMenuViewState?,
    ): BudgetTabState2 {
        Timber.d("Processing budget tab state; on FTUE Step: ${tabState.ftueStep}.")
        val step = tabState.ftueStep
        return when (step) {
            FTUEStep.NotStarted -> {
                Timber.wtf(IllegalStateException("FTUE step should never be NotStarted"))
                budgetTab.startFtue()
                BudgetTabState2.Loading
            }

            FTUEStep.Intro -> {
                val introPath = "file:///android_asset/onboarding/intro.html"
                // The intro slides get the budget's currency ISO code along with the asset path.
                BudgetTabState2.IntroSlides(
                    introPath,
                    getCurrencySettingsUseCase.execute().iso_code
                )
            }

            FTUEStep.Outro -> BudgetTabState2.Slides("file:///android_asset/onboarding/outro.html")

            else -> {
                // Let listeners know that something is currently selected
                if (tabState.selection !is Selection.None) {
                    // This event is sent on every build with a selection, and the send waits for
                    // the UI to collect it before the rows are built.
                    eventChannel.send(BudgetAction.SelectionPresent)
                }
                // rowModeFor maps the tab mode and selection to a row mode, such as Assign for a
                // default tab with a selected category.
                val rowMode = rowModeFor(tabState)
                val budgetManager = tabState.budgetManager
                val addSectionMode = tabState.tabMode
                // The bottom-sheet state is built on the injected jsDispatcher instead of the
                // caller's context.
                val viewInSections = withContext(jsDispatcher) {
                    BudgetViewModelFocusedViewsLoader(budgetViews, this@BudgetViewModel).invoke()
                }
                val budgetText = resolveHeader(tabState, step)
                // The app bar menu destination depends on the FTUE step, the tab mode and whether
                // custom focused views exist.
                val budgetSettingsButtonModel = AppBarState.Visible(
                    budgetText,
                    budgetMenuStateUseCase.destinationFor(
                        step,
                        addSectionMode,
                        focusedViewsRepo.hasCustomViews()
                    )
                )
                val selection = tabState.selection
                val rows = buildScrollableViewStates(
                    budgetManager, rowMode, step, selection, progressBarsEnabled,
                    collapsedSectionIds, categoryMenuViewState
                )
                // Despite its name, this value holds the first sticky row; the alert card comes
                // from getAlertCardViewState on the next line.
                val budgetManagerAlert = buildStickyViewState(budgetManager, rowMode)
                val budgetAlert = budgetManager.getAlertCardViewState()
                BudgetTabState2.Categories(
                    appBarViewState = budgetSettingsButtonModel,
                    scrollableViewStates = rows,
                    selection = selection,
                    budgetRowMode = rowMode,
                    stickyViewState = budgetManagerAlert,
                    showRefreshing = syncing,
                    removalFlowAlertViewState = removalFlowAlertViewState,
                    alertCardViewState = budgetAlert,
                    ftueStepForDiffing = step,
                    budgetTabModeForAnalytics = addSectionMode,
                    displayOptionsDialogViewState = dialogState,
                    focusedViews = viewInSections,
                    monthPickerViewState = monthPickerViewState
                )
            }
        }
    }

    internal fun updateBackPressStack(oldValue: BudgetTabState2?, value: BudgetTabState2.Categories) {
        // Both flags fire only on a change between the old and new state, so repeated states with
        // the same edit mode push nothing. For example, old editMode false and new editMode true
        // at step Assign pushes ExitEditMode, while the same change at AddExpenses pushes nothing.
        val enteredEditMode: Boolean = value.editMode && (oldValue !is BudgetTabState2.Categories || !oldValue.editMode)
        val exitedEditMode: Boolean = !value.editMode && (oldValue is BudgetTabState2.Categories && oldValue.editMode)
        // no exit-edit-mode back action is pushed while the first-time flow is at the add-expenses step
        val completedFtue = when (val state = tabState) {
            is BudgetTabState.Loading -> false
            is BudgetTabState.Loaded -> when (state.ftueStep) {
                FTUEStep.NotStarted,
                FTUEStep.Intro,
                FTUEStep.Outro,
                FTUEStep.AddAccounts,
                FTUEStep.Assign,
                FTUEStep.CreateSavingsCategory,
                FTUEStep.SavingsCategoryCreated,
                FTUEStep.Confirmation,
                FTUEStep.Overdraft,
                FTUEStep.Complete,
                FTUEStep.NewBudgetAddExpenses,
                FTUEStep.NewBudgetAddAccounts -> true

                FTUEStep.AddExpenses -> false
            }
        }
        // Removal takes out every matching entry, so one exit clears the stack of ExitEditMode
        // however many were pushed.
        if (enteredEditMode && completedFtue) {
            // if we have just entered edit mode, add an action to the stack
            backPressActions.push(BackPressAction.ExitEditMode)
        } else if (exitedEditMode) {
            // if we exited edit mode, remove the action from the stack
            backPressActions.removeIf { it == BackPressAction.ExitEditMode }
        }
        // Despite their names, these flags mark a change in the selection: alreadySelectedView is
        // true when a category has just become selected, and alreadyNotSelectedView when it has
        // just been cleared.
        val alreadySelectedView = value.hasSelectedCategory && (oldValue !is BudgetTabState2.Categories || !oldValue.hasSelectedCategory)
        val alreadyNotSelectedView = !value.hasSelectedCategory && (oldValue is BudgetTabState2.Categories && oldValue.hasSelectedCategory)
        if (alreadySelectedView) {
            backPressActions.push(BackPressAction.Deselect)
        } else if (alreadyNotSelectedView) {
            backPressActions.removeIf { it == BackPressAction.Deselect }
        }
    }

    // Navigates to currency settings from the caller's scope on Dispatchers.Main.immediate.
    internal fun currencyEditRequested(coroutineScope: CoroutineScope) {
        coroutineScope.launch(Dispatchers.Main.immediate) {
            navigationHub.navigate(BudgetTabActions.toCurrencySettings())
        }
    }

    private fun hideLoading() {
        loadingState.value = false
    }

    internal fun clearMonthPickerState() {
        showMonthPicker.value = null
    }

    // Reads the active focused view on jsDispatcher, then navigates to the editor for that view's
    // identifier.
    internal fun editActiveBudgetView() {
        viewModelScope.launch(jsDispatcher) {
            val viewId = focusedViewsRepo.getActiveView().identifier
            val navDirections = BudgetTabActions.toEditView(viewId)
            navigationHub.navigate(navDirections)
        }
    }

    private suspend fun openDefaultScreen() {
        navigationHub.navigate(BudgetTabActions.toBudgetTabDefault())
    }

    // Mirrors collapseAllSections, except that it needs no snapshot of the rows and runs
    // calculations with false after a successful commit.
    private fun expandAllSections(coroutineScope: CoroutineScope) {
        coroutineScope.launch {
            val shouldRunCalcs = when (commitEditsForTrigger(BudgetTabEvent.SectionsCollapsedOrExpanded)) {
                is ValidationResult.Failure -> return@launch

                ValidationResult.Success -> true

                null -> false
            }
            // The selection is cleared before the sections expand, just as when collapsing.
            setSelection(Selection.None)
            collapsedSectionsSetting.expandAllSections()
            eventChannel.send(BudgetAction.AnnounceOnScrollingRows(UiText.UiTextResource(StringIds.allSectionsExpanded)))
            if (shouldRunCalcs) {
                runCalcsAndRefresh.execute(false)
            }
        }
    }

    // Opens overspent categories for the loaded budget month; when the tab is not loaded the call
    // is only logged.
    internal suspend fun viewOverspentCategories() {
        when (val state = tabState) {
            is BudgetTabState.Loaded -> navigationHub.navigate(AppNavDirections.overspentCategories(state.budgetMonth))
            else -> Timber.w(IllegalStateException("Budget tab state not Loaded. Cannot view overspent categories."))
        }
    }

    internal suspend fun viewUncategorizedTransactions() {
        when (val state = tabState) {
            is BudgetTabState.Loaded -> {
                // Uncategorized transactions are limited to the single budget month shown by the
                // tab.
                navigationHub.navigate(
                    BudgetTabActions.toTransactionsList(
                        configuration = TransactionsListFragment.Configuration.UncategorizedTxns(
                            timePeriod = GetTransactionsTimePeriod.SingleMonth(state.budgetMonth),
                        ),
                    ),
                )
            }

            else -> Timber.w(IllegalStateException("Budget tab state not Loaded. Cannot view uncategorized transactions."))
        }
    }

    // EDIT mode always gives Edit rows. DEFAULT mode gives Assign rows while a category is
    // selected and Default rows otherwise; for example, DEFAULT with Selection.None gives Default.
    private fun rowModeFor(tabState: BudgetTabState.Loaded): BudgetRowMode = when (tabState.tabMode) {
        BudgetTabMode.EDIT -> BudgetRowMode.Edit
        BudgetTabMode.DEFAULT -> if (tabState.selection.categoryIdOrNull() == null) BudgetRowMode.Default else BudgetRowMode.Assign
    }

    /**
     * The tab's current state, read afresh on every access.
     */
    internal val tabState: BudgetTabState
        get() = budgetTab.getStateFlow().value

    // Clears the category menu state held in selectedMonth.
    internal fun closeDialog() {
        selectedMonth.value = null
    }

    internal fun CoroutineScope.onActionSheetButtonTapped(
        buttonIdentifier: String,
        actionDescriptor: ViewStateModelActionDescriptor
    ) {
        // The helper is read before launching, so this tap uses the helper that was set when it
        // happened.
        val helper = categoryRemovalHelper
        launch(Dispatchers.Main.immediate) {
            runActionSheetButtonTapped(helper, buttonIdentifier, actionDescriptor)
        }
    }

    internal fun CoroutineScope.onAlertButtonTapped(
        buttonIdentifier: String,
        actionDescriptor: ViewStateModelActionDescriptor
    ) {
        // Same capture as onActionSheetButtonTapped, for alert buttons.
        val helper = categoryRemovalHelper
        launch(Dispatchers.Main.immediate) {
            runAlertButtonTapped(helper, buttonIdentifier, actionDescriptor)
        }
    }

    private suspend fun showOnboardingPrompt() {
        navigationHub.navigate(BudgetTabActions.toBudgetTour())
    }

    // Syncs the amount editor's state into inlineEdits. NoAssignment removes every pending goal or
    // assigned amount edit. A goal or amount is stored under the selected row's view-state id only
    // when the editor's category matches the selected category; for example, an editor on category
    // "c1" while "c2" is selected stores nothing.
    private fun applyPendingEdit(edit: CategoryAssignment, selection: Selection?) {
        fun isPendingAmountEdit(it: BudgetEditAction) =
            it is BudgetEditAction.GoalEdit || it is BudgetEditAction.AssignedAmountEdit

        when (edit) {
            CategoryAssignment.NoAssignment -> {
                if (inlineEdits.removeEditsMatching(::isPendingAmountEdit)) {
                    Timber.v("Cleared pending amount edit(s)")
                }
            }

            is CategoryAssignment.GoalTarget -> {
                if (selection is Selection.SelectedCategory
                    && edit.categoryId == selection.categoryId
                ) {
                    inlineEdits.putEdit(
                        selection.viewStateIdentifier to
                            BudgetEditAction.GoalEdit(edit.equation, edit.goalDescription)
                    )
                }
            }

            is CategoryAssignment.AssignedAmount -> {
                if (selection is Selection.SelectedCategory
                    && edit.categoryId == selection.categoryId
                ) {
                    inlineEdits.putEdit(
                        selection.viewStateIdentifier to
                            BudgetEditAction.AssignedAmountEdit(edit.equation)
                    )
                }
            }
        }
    }

    // Opens Move Money, set to move money into Ready to Assign for the loaded month, with no
    // source given; it only logs when the tab is not loaded.
    internal suspend fun correctOverassignmentAsync() {
        val loadedState = tabState as? BudgetTabState.Loaded
        if (loadedState == null) {
            Timber.w(
                IllegalStateException(
                    "Budget tab state not Loaded. Cannot correct overassignment."
                )
            )
            return
        }

        val configuration = MoveMoneyFragment.Configuration(
            initialData = MoveMoneyFragment.InitialData.MoveToReadyToAssign(null),
            month = loadedState.budgetMonth
        )

        navigationHub.navigate(BudgetTabActions.toMoveMoney(configuration))
    }

    /**
     * Notifies the view model that the rename edit, if any, should be committed, if justified.
     */
    internal suspend fun handleNameFieldTookFocus(rowIdentifier: String) {
        // Clear a selected category first, then try to commit the edit.
        val currentState = tabState
        // Clearing the selection before committing keeps the amount editor from holding a
        // selection while a name is edited.
        if ((currentState as? BudgetTabState.Loaded)?.selection is Selection.SelectedCategory) {
            setSelection(Selection.None)
        }

        when (commitEditsForTrigger(BudgetTabEvent.NameFieldTookFocus(rowIdentifier))) {
            is ValidationResult.Success -> runCalcsAndRefresh.execute(false)
            null, is ValidationResult.Failure -> {}
        }
    }

    /**
     * Returns false to suppress the drag start when the pending edits could not be committed.
     */
    suspend fun onCategoryDragAttempted(): Boolean {
        Timber.v("::onCategoryDragAttempted")

        when (commitEditsForTrigger(BudgetTabEvent.CategoryDragStarted)) {
            is ValidationResult.Failure -> return false
            // A successful commit runs calculations before the drag is allowed to start.
            ValidationResult.Success -> runCalcsAndRefresh.execute(false)
            null -> {}
        }

        return true
    }

    // runBlocking blocks the calling thread until the wrapper answers. It returns false when the
    // tab is not loaded, so a drag is refused rather than checked against missing data.
    fun canMoveAbove(
        draggedIdentifier: String,
        targetIdentifier: String,
    ): Boolean = runBlocking {
        val loadedState = tabState as? BudgetTabState.Loaded
        if (loadedState == null) {
            Timber.w(
                IllegalStateException(
                    "Budget tab state not Loaded. " +
                        "Cannot call canMoveAbove; returning false."
                )
            )
            return@runBlocking false
        }
        dataStore
            .canMoveAbove(draggedIdentifier, targetIdentifier, loadedState.budgetManager)
    }

    // Mirror of canMoveAbove for dropping below the target.
    fun canMoveBelow(
        draggedIdentifier: String,
        targetIdentifier: String,
    ): Boolean = runBlocking {
        val loadedState = tabState as? BudgetTabState.Loaded
        if (loadedState == null) {
            Timber.w(
                IllegalStateException(
                    "Budget tab state not Loaded. " +
                        "Cannot call canMoveBelow; returning false."
                )
            )
            return@runBlocking false
        }
        dataStore.canMoveBelow(draggedIdentifier, targetIdentifier, loadedState.budgetManager)
    }


    // Handles the action off the main thread on the view model's dispatcher.
    fun handle(action: CategoryAction) {
        viewModelScope.launch {
            withContext(jsDispatcher) {
                handleAction(action)
            }
        }
    }

    // Blocks the calling thread while the wrapper moves the row, and notifies an edit only after a
    // move was attempted on a loaded tab; otherwise it just logs.
    fun moveAbove(draggedIdentifier: String, targetIdentifier: String) {
        runBlocking {
            val loadedState = tabState as? BudgetTabState.Loaded
            if (loadedState == null) {
                Timber.w(
                    IllegalStateException(
                        "Budget tab state not Loaded. " +
                            "Cannot call moveAbove."
                    )
                )
            } else {
                dataStore.moveAbove(
                    draggedIdentifier,
                    targetIdentifier,
                    loadedState.budgetManager
                )
                editNotifier.notifyEdit()
            }
        }
    }

    // Mirror of moveAbove for dropping below the target.
    fun moveBelow(draggedIdentifier: String, targetIdentifier: String) {
        runBlocking {
            val loadedState = tabState as? BudgetTabState.Loaded
            if (loadedState == null) {
                Timber.w(
                    IllegalStateException(
                        "Budget tab state not Loaded. " +
                            "Cannot call moveBelow."
                    )
                )
            } else {
                dataStore.moveBelow(
                    draggedIdentifier,
                    targetIdentifier,
                    loadedState.budgetManager
                )
                editNotifier.notifyEdit()
            }
        }
    }

    private fun setMonthRange(range: MonthRange) {
        monthRange = range
    }

    // The wrapper is bound to jsDispatcher.
    private fun createReorderWrapper() = BudgetReorderWrapper(jsDispatcher)

    // For each tab state, collects everything emitBudgetTabFlow emits for it and casts each value
    // to BudgetTabState2, so an emission of any other type makes the cast fail. A newer tab state
    // cancels the flow for the older one.
    private fun Flow<BudgetTabState>.flatMapLatestTabState(model: BudgetViewModel): Flow<BudgetTabState2> =
        flatMapLatest { tabState -> flow<Any?> { model.emitBudgetTabFlow(this, tabState) } }.map { it as BudgetTabState2 }

    // Developer options: restart the onboarding, and bring back the assign-mode alert card.
    private fun onInitComplete() {
        // The reset runs on jsDispatcher in viewModelScope.
        viewModelScope.launch(jsDispatcher) { BudgetViewModelResetFtueAction(this@BudgetViewModel).invoke() }
    }

    private fun onBudgetRefresh() {
        viewModelScope.launch(jsDispatcher) { BudgetViewModelResetAapAlertAction(this@BudgetViewModel).invoke() }
    }

    // Reloads the tab's data only, without running calculations first the way reload does.
    private fun refreshBudgetData(scope: CoroutineScope) {
        scope.launch { budgetTab.reloadData() }
    }

    // Rebuilds all rows and refreshes the FTUE step, the same call used after onboarding web
    // content closes.
    private fun refreshCategoryRows(scope: CoroutineScope) {
        scope.launch { budgetTab.rebuildAllAndRefreshFTUEStep() }
    }
}
