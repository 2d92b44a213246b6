package ynab.overview.tabs.budget

import ynab.overview.tabs.budget.BudgetAction
import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsEvent
import app.navigation.NavigationManager
import settings.AppThemeSetting
import app.tracing.AsyncTracer
import app.userstore.FeatureFlagStore
import java.time.YearMonth
import java.util.ArrayDeque
import java.util.EnumSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import ynab.app.ViewIds
import ynab.app.budget.BudgetContext
import ynab.app.contact.HelpService
import ynab.app.dev.DeveloperOptions
import ynab.app.navigation.YnabMonthPickerViewState
import ynab.app.theme.AppTheme
import ynab.app.usecases.GetMonthlySubCategoryBudget
import ynab.app.usecases.SetCategoryPinnedUseCase
import ynab.app.usecases.SetTargetSnoozedUseCase
import ynab.app.usecases.UseNewTargetEditingFlowUseCase
import ynab.focusedviews.FocusedViewsRepository
import ynab.overview.tabs.budget.currencysettings.GetCurrencySettingsUseCase
import ynab.overview.tabs.budget.edit.CategoryAmountEditor
import ynab.overview.tabs.budget.edit.ValidationResult
import ynab.overview.tabs.budget.targets.editing.GetSavedTargetDetailsUseCase
import ynab.shared_library_ui.BaseViewModel
import ynab.shared_library_ui.UiAction
import ynab.sharedlibrary.v8.AlertViewState
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.time.MonthRange

class BudgetViewModel : BaseViewModel<BudgetTabState2>() {

    private var monthRange: MonthRange? = null
    private lateinit var budgetId: String
    private lateinit var budgetTab: BudgetTab
    private lateinit var editNotifier: BudgetTabEditNotifier
    private lateinit var budgetContext: BudgetContext
    private lateinit var developerOptions: DeveloperOptions
    private lateinit var navigator: NavigationManager
    private lateinit var categoryAmountEditor: CategoryAmountEditor
    private lateinit var progressBarsSetting: BudgetToggleState
    private lateinit var getCurrencySettingsUseCase: GetCurrencySettingsUseCase
    private lateinit var analytics: AnalyticsTracker
    private lateinit var budgetPreferences: InlineEditFilter
    private lateinit var helpService: HelpService
    private lateinit var budgetMenuStateUseCase: BudgetFtueNavigator
    private lateinit var appThemeSetting: AppThemeSetting
    private lateinit var appThemes: EnumSet<AppTheme>
    private lateinit var budgetSettings: BudgetSectionCollapser
    private lateinit var focusedTitleHelper: AsyncTracer
    private lateinit var focusedViewsRepository: FocusedViewsRepository
    private lateinit var categoryUseCase: GetMonthlySubCategoryBudget
    private lateinit var setCategoryPinnedUseCase: SetCategoryPinnedUseCase
    private lateinit var setTargetSnoozedUseCase: SetTargetSnoozedUseCase
    private lateinit var budgetTabEditorStateRepo: BudgetTabEditorStateRepo
    private lateinit var getSavedTargetDetails: GetSavedTargetDetailsUseCase
    private lateinit var useNewTargetEditingFlowUseCase: UseNewTargetEditingFlowUseCase
    private lateinit var budgetReorderHelper: FeatureFlagStore
    private lateinit var editingFlow: MutableStateFlow<Boolean>
    private lateinit var alertState: MutableStateFlow<AlertViewState>
    private lateinit var alertEvents: StateFlow<AlertViewState>
    private lateinit var monthPickerState: MutableStateFlow<YnabMonthPickerViewState>
    private lateinit var backPressActions: ArrayDeque<BackPressAction>

    companion object

    private fun performButtonAction(
        buttonIdentifier: String,
        actionDescriptor: ViewStateModelActionDescriptor
    ) {
        // Sends the button id and descriptor through handle() as an item selection, the same route
        // as other view-state interactions.
        handle(
            BudgetAction.ViewStateInteracted(
                UiAction.ItemSelected(
                    buttonIdentifier,
                    actionDescriptor
                )
            )
        )
    }

    /**
     * Only peeks, so the action stays at the top of the deque. An empty deque gives null, which is
     * only logged.
     */
    private fun handleBackPress(scope: CoroutineScope) {
        when (backPressActions.peek()) {
            BackPressAction.EXIT_EDIT_MODE -> attemptToExitEditMode(scope)
            BackPressAction.CLOSE_EDITOR -> {
                scope.launch(Dispatchers.Main.immediate) {
                    // A null result or one without errors counts as a successful save and clears
                    // the selection. Otherwise the errors are shown and the editor stays open.
                    val errors = categoryAmountEditor.save()
                    if (errors != null && errors.hasErrors) {
                        eventChannel.send(BudgetEvent.ShowValidationError(errors.toList()))
                    } else {
                        setSelection(Selection.None)
                    }
                }
            }
            null -> Timber.w("Back press received but no handling provided.")
        }
    }

    private fun onAlertDismissed(scope: CoroutineScope) {
        // Logs the close-button event, then takes the same exit path as a back press in edit mode.
        analytics.logEvent2(AnalyticsEvent.ClickedCloseBudgetEditModeButton)
        attemptToExitEditMode(scope)
    }

    private fun onMonthPicked(scope: CoroutineScope, month: YearMonth) {
        // The picker state is cleared and the month switch is started on the tracer before
        // setMonth is launched.
        clearMonthPickerState()
        focusedTitleHelper.beginSwitchMonth(month)
        // Main.immediate runs the block at once, without re-dispatching, when already on the main
        // thread.
        scope.launch(Dispatchers.Main.immediate) {
            budgetTab.setMonth(month)
        }
    }

    private fun openMonthPicker() {
        val tabState = getModelTabState()
        // The picker needs the loaded month. In any other state it is logged as an error and
        // nothing opens.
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
        // With no month range, the method returns without a log.
        val monthRange = monthRange ?: return
        monthPickerState.value = YnabMonthPickerViewState(
            monthRange,
            currentMonth
        )
    }

    /**
     * Returns true for every id handled here. Any other id goes to the developer options, and
     * their result is returned.
     */
    private fun handleMenuItem(scope: CoroutineScope, itemId: Int): Boolean = when (itemId) {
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
            helpService.openChat()
            true
        }
        ViewIds.collapseExpandAllItem -> {
            // This item only logs the event and changes no sections.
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
            developerOptions.onOptionsItemSelected(itemId)
        }
    }

    private fun onRefreshRequested(scope: CoroutineScope) {
        // Set before the coroutine starts, so the flag is already true when this returns. After
        // the sync finishes, the flow from getToggleFlow is set back to false.
        editingFlow.value = true
        scope.launch(Dispatchers.Main.immediate) {
            val refreshUseCase = getRunSyncAndCalcsUseCase()
            refreshUseCase.execute()
            getToggleFlow().value = false
        }
    }

    private fun onReorderGroupsSelected(scope: CoroutineScope) {
        scope.launch(Dispatchers.Main.immediate) {
            // A Failure stops here, before navigating. Success runs calcs and a refresh first, and
            // null goes straight to navigation without a refresh.
            when (dispatchTrigger(BudgetTabEvent.ReorderGroupsSelected)) {
                is ValidationResult.Failure -> {
                    return@launch
                }
                ValidationResult.Success -> {
                    val rcaruc = getRunCalcsAndRefreshUseCase()
                    rcaruc.execute(false)
                }
                null -> {}
            }
            navigator.navigate(BudgetTabActions.actionReorderGroups())
        }
    }

    private fun onScroll(scope: CoroutineScope) {
        Timber.v("::onScroll")
        scope.launch(Dispatchers.Main.immediate) {
            // As with reordering, a Failure ends the coroutine. Only Success triggers the
            // calcs-and-refresh pass, while null leaves the data untouched.
            val runRefresh = when (dispatchTrigger(BudgetTabEvent.ScrollStarted)) {
                is ValidationResult.Failure -> {
                    return@launch
                }
                ValidationResult.Success -> true
                null -> false
            }
            if (runRefresh) {
                val rcaruc = getRunCalcsAndRefreshUseCase()
                rcaruc.execute(false)
            }
        }
    }
}
