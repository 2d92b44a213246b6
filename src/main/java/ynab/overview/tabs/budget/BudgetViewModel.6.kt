package ynab.overview.tabs.budget

import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsEvent
import analyticsevents.AnalyticsProperty
import app.category.CategoryMenuViewState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withContext
import navigation.Navigator
import theme.AppThemeSetting
import timber.log.Timber
import ynab.app.budget.BudgetStore
import ynab.app.dev.DeveloperOptions
import ynab.app.navigation.YnabMonthPickerViewState
import ynab.app.settings.DisplayOptionsDialogViewState
import ynab.app.usecases.BudgetActionUseCase
import ynab.app.usecases.RunSyncAndCalcsUseCase
import ynab.focusedviews.FocusedView
import ynab.focusedviews.FocusedViewsRepository
import ynab.focusedviews.uicomponents.FocusedViewBottomSheetViewState
import ynab.overview.tabs.budget.currencysettings.GetCurrencySettingsUseCase
import ynab.overview.tabs.budget.edit.CategoryAmountEditor
import ynab.overview.tabs.budget.edit.ValidationResult
import ynab.shared_library_ui.BaseViewModel
import ynab.sharedlibrary.v8.AlertViewState
import ynab.sharedlibrary.v8.FTUEStep

class BudgetViewModel : BaseViewModel<BudgetTabState>() {

    private val budgetId: String

    private val budgetTab: BudgetTab

    private val editNotifier: BudgetTabEditNotifier

    private val dispatcher: CoroutineDispatcher

    private val budgetStore: BudgetStore

    private val developerOptions: DeveloperOptions

    private val navigator: Navigator

    private val categoryAmountEditor: CategoryAmountEditor

    private val runSyncAndCalcs: RunSyncAndCalcsUseCase

    private val inlineEditRepo: InlineEditRepo

    private val progressBarsSetting: ProgressBarsSetting

    private val getCurrencySettingsUseCase: GetCurrencySettingsUseCase

    private val analytics: AnalyticsTracker

    private val ftueNavigator: FtueNavigator

    private val appThemeSetting: AppThemeSetting

    private val focusedViewsRepository: FocusedViewsRepository

    private val budgetActionUseCase: BudgetActionUseCase

    private val eventChannel: Channel<BudgetAction>

    /**
     * Commits pending inline edits for the given trigger. A failure is handled here before it is
     * returned, so callers only need the result to decide whether to continue.
     */
    private suspend fun commitEditsForTrigger(trigger: BudgetTabEvent): ValidationResult {
        val result = inlineEditRepo.commitEdits(trigger, ::commitEditsForTriggerCallback)
        if (result is ValidationResult.Failure) handleEditFailure(result)
        return result
    }

    /**
     * Reads the setting at call time, so the event reports whatever mode is stored at that moment
     * rather than a value passed in.
     */
    private fun postBudgetDisplayMode() {
        val budgetMode = if (progressBarsSetting.isEnabled()) {
            AnalyticsProperty.BudgetDisplayMode.ProgressBars
        } else {
            AnalyticsProperty.BudgetDisplayMode.Standard
        }
        analytics.track(AnalyticsEvent.BudgetDisplayModeChanged(budgetMode))
    }

    /**
     * Maps the FTUE step to a screen. NotStarted gives Loading, Intro and Outro give slide pages,
     * and every other step gives the category list.
     */
    private suspend fun createBudgetViewState(
        tabState: BudgetTabModel.Loaded,
        progressBarsEnabled: Boolean,
        dialogState: DisplayOptionsDialogViewState,
        syncing: Boolean,
        collapsedSectionIds: Set<String>,
        budgetViews: List<FocusedView>,
        removalFlowAlertViewState: AlertViewState,
        monthPickerViewState: YnabMonthPickerViewState,
        categoryMenuViewState: CategoryMenuViewState,
    ): BudgetTabState {
        Timber.d("Processing budget tab state; on FTUE Step: ${tabState.ftueStep}.")
        val step = tabState.ftueStep
        return when (step) {
            FTUEStep.NotStarted -> {
                // NotStarted is not expected here. It is logged as an error, and the FTUE is
                // restarted so that a later state emission leaves this branch.
                Timber.wtf(IllegalStateException("FTUE step should never be NotStarted"))
                budgetTab.startFtue()
                BudgetTabState.Loading
            }

            FTUEStep.Intro -> {
                // The page is served from the app's bundled assets. The intro also gets the
                // currency ISO code.
                val introPath = "file:///android_asset/onboarding/intro.html"
                BudgetTabState.IntroSlides(
                    introPath,
                    getCurrencySettingsUseCase.execute().getIsoCode()
                )
            }

            FTUEStep.Outro -> BudgetTabState.Slides("file:///android_asset/onboarding/outro.html")

            else -> {
                // Let listeners know that something is currently selected
                if (tabState.selection !is Selection.None) {
                    // This is sent on every rebuild while a selection exists, not only when the
                    // selection changes. Because send suspends, building the state waits on the
                    // channel.
                    eventChannel.send(BudgetAction.SelectionPresent)
                }
                val rowMode = getRowMode(tabState)
                val budgetManager = tabState.budgetManager
                val addSectionMode = tabState.tabMode
                // The bottom-sheet state is built on the injected dispatcher instead of the
                // caller's context.
                val viewInSections = withContext(dispatcher) {
                    FocusedViewBottomSheetViewState(budgetViews)
                }
                val budgetText = createBudgetText(tabState, step)
                val budgetSettingsButtonModel = BudgetSettingsButton.Model(
                    budgetText,
                    ftueNavigator.createButtonState(
                        step,
                        addSectionMode,
                        focusedViewsRepository.hasFocusedViews()
                    )
                )
                // The same selection goes into both the rows and the resulting state, so they stay
                // consistent.
                val selection = tabState.selection
                val rows = createRows(
                    budgetManager, rowMode, step, selection, progressBarsEnabled,
                    collapsedSectionIds, categoryMenuViewState
                )
                val budgetManagerAlert = loadBudgetManagerAlert(budgetManager, rowMode)
                val budgetAlert = budgetManager.getAlertCardViewState()
                BudgetTabState.Categories(
                    budgetSettingsButtonModel = budgetSettingsButtonModel,
                    rows = rows,
                    selection = selection,
                    rowMode = rowMode,
                    budgetManagerAlert = budgetManagerAlert,
                    syncing = syncing,
                    removeAccountAlert = removalFlowAlertViewState,
                    budgetAlert = budgetAlert,
                    ftueStep = step,
                    addSectionMode = addSectionMode,
                    dialogState = dialogState,
                    viewInSections = viewInSections,
                    monthPickerViewState = monthPickerViewState
                )
            }
        }
    }

    companion object
}
