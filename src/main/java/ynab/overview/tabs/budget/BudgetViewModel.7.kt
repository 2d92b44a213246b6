package ynab.overview.tabs.budget

import app.analytics.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import category.CategoryId
import java.time.format.DateTimeFormatter
import java.util.ArrayDeque
import java.util.EnumSet
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.navigation.NavigationManager
import timber.log.Timber
import ynab.app.AppNavDirections
import ynab.app.StringIds
import ynab.app.budget.BudgetContext
import ynab.app.contact.HelpService
import ynab.app.dev.DeveloperOptions
import ynab.app.edit.RunCalcsAndRefreshUseCase
import ynab.app.navigation.YnabMonthPickerViewState
import ynab.app.theme.AppTheme
import ynab.app.usecases.BudgetActionUseCase
import ynab.app.usecases.SetCategoryPinnedUseCase
import ynab.app.usecases.SetTargetSnoozedUseCase
import ynab.app.usecases.UseNewTargetEditingFlowUseCase
import ynab.focusedviews.FocusedViewsRepository
import ynab.overview.tabs.accounts.GetTransactionsTimePeriod
import ynab.overview.tabs.accounts.TransactionsListFragment
import ynab.overview.tabs.budget.currencysettings.GetCurrencySettingsUseCase
import ynab.overview.tabs.budget.edit.ValidationResult
import ynab.overview.tabs.budget.reorder.BudgetReorderWrapper
import ynab.shared_library_ui.BaseViewModel
import ynab.shared_library_ui.budget.BudgetRowMode
import ynab.sharedlibrary.v8.AlertViewState
import ynab.sharedlibrary.v8.FTUEStep
import ynab.ui_utils.UiText

class BudgetViewModel(
    private val budgetId: String,
    private val budgetTab: BudgetTab,
    private val editNotifier: BudgetTabEditNotifier,
    private val dispatcher: CoroutineDispatcher,
    private val budgetStore: BudgetContext,
    private val developerOptions: DeveloperOptions,
    private val navigator: NavigationManager,
    private val progressBarsSetting: BudgetToggleState,
    private val getCurrencySettingsUseCase: GetCurrencySettingsUseCase,
    private val analytics: AnalyticsTracker,
    private val runCalcsAndRefreshUseCase: RunCalcsAndRefreshUseCase,
    private val budgetPreferences: InlineEditFilter,
    private val filterBudgetScrollingRows: BudgetScrollingRowFilter,
    private val helpService: HelpService,
    private val budgetMenuStateUseCase: BudgetMenuStateUseCase,
    private val appThemes: EnumSet<AppTheme>,
    private val focusedViewsRepository: FocusedViewsRepository,
    private val budgetActionUseCase: BudgetActionUseCase,
    private val setCategoryPinnedUseCase: SetCategoryPinnedUseCase,
    private val setTargetSnoozedUseCase: SetTargetSnoozedUseCase,
    private val useNewTargetEditingFlowUseCase: UseNewTargetEditingFlowUseCase,
) : BaseViewModel<BudgetScreenState>(dispatcher) {

    private val editingFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val alertState: MutableStateFlow<AlertViewState?> = MutableStateFlow(null)
    private val monthPickerState: MutableStateFlow<YnabMonthPickerViewState?> = MutableStateFlow(null)
    private val selectedMonthFlow: MutableStateFlow<CategoryId?> = MutableStateFlow(null)

    private val mutableViewState: MutableStateFlow<BudgetScreenState>

    /**
     * A rendezvous channel: send suspends until a collector takes the event, so the launched
     * coroutine waits here.
     */
    private val eventChannel: Channel<BudgetEvent> = Channel()

    private val loadingFlow = MutableStateFlow(false)

    /**
     * push adds at the head, so the head is always the most recently added back action.
     */
    private val backPressActions: ArrayDeque<BackPressAction> = ArrayDeque()

    private val reorderWrapper: BudgetReorderWrapper by lazy { BudgetReorderWrapper() }

    /**
     * Acts only on transitions between old and new state, so repeated emissions of the same mode
     * or selection never push duplicate actions.
     */
    private fun updateBackPressStack(oldValue: BudgetScreenState, value: BudgetScreenState.Categories) {
        val enteredEditMode: Boolean = value.isEditMode && (oldValue !is BudgetScreenState.Categories || !oldValue.isEditMode)
        val exitedEditMode: Boolean = !value.isEditMode && (oldValue is BudgetScreenState.Categories && oldValue.isEditMode)
        // no exit-edit-mode back action is pushed while the first-time flow is at the add-expenses step
        val completedFtue = when (val state = tabState) {
            is BudgetTabState.Loading -> false
            is BudgetTabState.Loaded -> when (state.ftueStep) {
                // This when is exhaustive, so a new step value will not compile until it is placed
                // here; only AddExpenses counts as not completed.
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
        // Removal on exit is not gated by the first-time flow check, so leaving edit mode clears
        // the action whichever way it got there.
        if (enteredEditMode && completedFtue) {
            // if we have just entered edit mode, add an action to the stack
            backPressActions.push(BackPressAction.ExitEditMode)
        } else if (exitedEditMode) {
            // if we exited edit mode, remove the action from the stack
            backPressActions.removeIf { it == BackPressAction.ExitEditMode }
        }
        // True only when a category becomes selected; the next line is true only when a selection
        // goes away.
        val alreadySelectedView = value.hasSelectedCategory && (oldValue !is BudgetScreenState.Categories || !oldValue.hasSelectedCategory)
        val alreadyNotSelectedView = !value.hasSelectedCategory && (oldValue is BudgetScreenState.Categories && oldValue.hasSelectedCategory)
        if (alreadySelectedView) {
            backPressActions.push(BackPressAction.Deselect)
        } else if (alreadyNotSelectedView) {
            backPressActions.removeIf { it == BackPressAction.Deselect }
        }
    }

    private fun currencyEditRequested(coroutineScope: CoroutineScope) {
        // Main.immediate runs the navigation on the main thread without a re-dispatch when already
        // on it.
        coroutineScope.launch(Dispatchers.Main.immediate) {
            navigator.navigate(BudgetTabDirections.currencyEdit())
        }
    }

    private fun hideLoading() {
        loadingFlow.value = false
    }

    private fun clearMonthPickerState() {
        monthPickerState.value = null
    }

    private fun editActiveBudgetView() {
        viewModelScope.launch(dispatcher) {
            val viewId = focusedViewsRepository.getActiveView().identifier
            val navDirections = BudgetTabDirections.editView(viewId)
            navigator.navigate(navDirections)
        }
    }

    private suspend fun openDefaultScreen() {
        navigator.navigate(BudgetTabDirections.defaultScreen())
    }

    private fun expandAllSections(coroutineScope: CoroutineScope) {
        coroutineScope.launch {
            // A Failure aborts before any selection or section state changes; null still expands
            // the sections but skips the calculation run.
            val shouldRunCalcs = when (dispatchTrigger(BudgetTabEvent.SectionsCollapsedOrExpanded)) {
                is ValidationResult.Failure -> return@launch

                ValidationResult.Success -> true

                null -> false
            }
            // The selection is cleared before expanding so no selected row is kept across the
            // layout change.
            setSelection(Selection.None)
            sectionCollapser.expandAllSections()
            eventChannel.send(BudgetEvent.BudgetActionsAnnounceOnScrollingRows(UiText.Resource(StringIds.allSectionsExpanded)))
            if (shouldRunCalcs) {
                runCalcsAndRefreshUseCase.runCalcsAndRefresh(isExpandCollapse = true)
            }
        }
    }

    /**
     * Navigates only when the tab is Loaded, since the target needs its budget month; otherwise it
     * just logs a warning.
     */
    private suspend fun viewOverspentCategories() {
        when (val state = tabState) {
            is BudgetTabState.Loaded -> navigator.navigate(AppNavDirections.overspentCategories(state.budgetMonth))
            else -> Timber.w(IllegalStateException("Budget tab state not Loaded. Cannot view overspent categories."))
        }
    }

    /**
     * Same Loaded requirement as above; the list is limited to the single loaded budget month.
     */
    private suspend fun viewUncategorizedTransactions() {
        when (val state = tabState) {
            is BudgetTabState.Loaded -> {
                navigator.navigate(
                    BudgetTabDirections.uncategorized(
                        config = TransactionsListFragment.Configuration.UncategorizedTxns(
                            timePeriod = GetTransactionsTimePeriod.SingleMonth(state.budgetMonth),
                        ),
                    ),
                )
            }

            else -> Timber.w(IllegalStateException("Budget tab state not Loaded. Cannot view uncategorized transactions."))
        }
    }

    /**
     * Edit mode takes precedence over any selection; Assign applies only when a category is
     * selected outside edit mode.
     */
    private fun rowModeFor(tabState: BudgetTabState.Loaded): BudgetRowMode = when (tabState.tabMode) {
        BudgetTabMode.EDIT -> BudgetRowMode.Edit
        BudgetTabMode.DEFAULT -> if (tabState.selection.categoryIdOrNull == null) BudgetRowMode.Default else BudgetRowMode.Assign
    }

    /**
     * The cast throws if the tab's flow holds a value that is not a BudgetTabState.
     */
    private val tabState: BudgetTabState
        get() = budgetTab.stateFlow.value as BudgetTabState

    private fun closeDialog() {
        selectedMonthFlow.value = null
    }

    companion object {
        /**
         * Formats as a four-digit year and two-digit month joined by a hyphen, with no day.
         */
        private val monthFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM")
    }
}
