package ynab.overview.tabs.budget

import app.analytics.AnalyticsTracker
import app.category.BudgetRowViewState
import app.category.CategoryMenuViewState
import java.util.ArrayDeque
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.a_2
import kotlinx.coroutines.flow.d_2
import kotlinx.coroutines.flow.i_2
import kotlinx.coroutines.launch
import app.navigation.NavigationManager
import timber.log.Timber
import app.tracing.AsyncTracer
import ynab.app.StringIds2
import ynab.app.budget.BudgetStore
import ynab.app.contact.HelpService
import ynab.app.dev.DeveloperOptions
import ynab.app.edit.RunCalcsAndRefreshUseCase
import ynab.app.settings.DisplayOptionsDialogViewState
import ynab.app.usecases.GetLastPayeeIdForDebtAccountIdUseCase
import ynab.app.usecases.GetMonthlySubCategoryBudget
import ynab.app.usecases.SubCategoryLoader
import ynab.focusedviews.FocusedViewsRepository
import ynab.overview.tabs.budget.currencysettings.GetCurrencySettingsUseCase
import ynab.overview.tabs.budget.edit.ValidationResult
import ynab.overview.tabs.budget.reorder.BudgetReorderWrapper
import ynab.overview.tabs.budget.targets.editing.GetSavedTargetDetailsUseCase
import ynab.shared_library_ui.BaseViewModel
import ynab.shared_library_ui.budget.BudgetRowMode
import ynab.shared_library_ui.categoryHeaderCollapsibleSectionId
import ynab.shared_library_ui.masterCategoryCollapsibleSectionId
import ynab.sharedlibrary.v8.BudgetManager
import ynab.sharedlibrary.v8.CategoryHeaderRowViewState
import ynab.sharedlibrary.v8.FTUEStep
import ynab.sharedlibrary.v8.MasterCategoryRowViewState
import ynab.sharedlibrary.v8.SubCategoryRowViewState
import ynab.time.MonthRange
import ynab.ui_utils.UiText
import ynab.ui_utils.UiText.UiTextPlain
import ynab.ui_utils.UiText.UiTextResource

class BudgetViewModel(
    private val budgetId: String,
    private val budgetTab: BudgetTab,
    private val editNotifier: BudgetTabEditNotifier,
    private val dispatcher: CoroutineDispatcher,
    private val budgetStore: BudgetStore,
    private val developerOptions: DeveloperOptions,
    private val navigator: NavigationManager,
    private val inlineEditRepo: InlineEditRepo,
    private val progressBarsSetting: ProgressBarsSetting,
    private val getCurrencySettingsUseCase: GetCurrencySettingsUseCase,
    private val analytics: AnalyticsTracker,
    private val runCalcsAndRefreshUseCase: RunCalcsAndRefreshUseCase,
    private val budgetPreferences: BudgetPreferences,
    private val filterBudgetScrollingRows: FilterBudgetScrollingRows,
    private val helpService: HelpService,
    private val budgetMenuStateUseCase: BudgetMenuStateUseCase,
    private val budgetSettings: BudgetSettings,
    private val focusedTitleHelper: AsyncTracer,
    private val focusedViewsRepository: FocusedViewsRepository,
    private val budgetActionUseCase: SubCategoryLoader,
    private val getLastPayeeIdForDebtAccountId: GetLastPayeeIdForDebtAccountIdUseCase,
    private val categoryUseCase: GetMonthlySubCategoryBudget,
    private val getSavedTargetDetails: GetSavedTargetDetailsUseCase,
) : BaseViewModel<BudgetTabState2>() {

    private lateinit var categoryRemovalHelper: CategoryRemovalHelper

    private lateinit var monthRange: MonthRange

    private val editingFlow: i_2<Boolean>

    private val mutableViewState: i_2<BudgetTabState2>
    private val eventChannel: a_2<BudgetAction>
    private val displayOptionsDialogViewState: d_2<DisplayOptionsDialogViewState?>
    private val backPressActions: ArrayDeque<BackPressAction>

    private var lastRowId: AtomicReference<String?> = AtomicReference(null)
    /**
     * The wrapper is built on first use and then reused for the life of the view model.
     */
    private val reorderWrapper: BudgetReorderWrapper by lazy { BudgetReorderWrapper(dispatcher) }

    /**
     * Order matters: calculations run first, so the refresh and the saved focused views reflect
     * the recalculated budget.
     */
    private suspend fun reload() {
        runCalcsAndRefreshUseCase.runCalcsAndRefresh(skipSync = true)
        budgetTab.refresh()
        focusedViewsRepository.saveViews()
    }

    /**
     * Returns the index of the first row with this identifier. It is null when the state is not
     * Categories or no row matches.
     */
    private fun findRowIndex(identifier: String) =
        when (val categories = mutableViewState.value) {
            is BudgetTabState2.Categories ->
                categories.scrollableViewStates.withIndex().firstOrNull {
                    it.value.viewState.identifier == identifier
                }?.index
            else -> null
        }

    companion object

    /**
     * Applies all the relevant edits to each row (unless they are redundant), and removes the edit if it is redundant.
     */
    private fun applyEditOverlays(
        scrollableViewStates: List<BudgetRowViewState>,
        budgetRowMode: BudgetRowMode,
    ): List<BudgetRowViewState> {
        // This map has side effects. Edits dropped here are gone from inlineEditRepo, so a second
        // pass over the same rows can give a different result.
        return scrollableViewStates.map { row ->
            val entityId = row.viewState.identifier
            inlineEditRepo.getEdit(entityId)?.let { edit ->
                val overlaidViewState = overlayEdit(row.viewState, budgetRowMode, edit)

                // When shouldApplyEdit returns true, the edit is deleted from the repo and the row
                // is returned untouched; otherwise the overlaid view state replaces the row's own.
                if (!budgetPreferences.shouldApplyEdit(edit, row.viewState, overlaidViewState)) {
                    Timber.v("Overlaying edit $edit")
                    row.copy(viewState = overlaidViewState, highlightForDebugging = false)
                } else {
                    Timber.v("Removing redundant edit $edit")
                    inlineEditRepo.removeEdit(entityId)
                    focusedTitleHelper.onEditRemoved()
                    row
                }
            } ?: row
        }
    }

    /**
     * Only master-category and category-header rows carry a collapsible section id. Other rows are
     * skipped, and repeated ids collapse into one entry.
     */
    private fun collectCategoryIds(state: BudgetTabState2.Categories): Set<String> {
        return state.scrollableViewStates.mapNotNull { row ->
            when (val viewState = row.viewState) {
                is MasterCategoryRowViewState -> viewState.masterCategoryCollapsibleSectionId()
                is CategoryHeaderRowViewState -> viewState.categoryHeaderCollapsibleSectionId()
                else -> null
            }
        }.toSet()
    }

    /**
     * Only a null result reaches notifyEdit. Failure returns silently, and Success returns after
     * recalculating without sync.
     */
    private suspend fun handleEditState(editState: ValidationResult?) {
        when (editState) {
            is ValidationResult.Failure -> return
            ValidationResult.Success -> {
                runCalcsAndRefreshUseCase.runCalcsAndRefresh(skipSync = true)
                return
            }
            null -> {
                // do nothing
            }
        }
        editNotifier.notifyEdit()
    }

    private fun attemptToExitEditMode(viewModelScope: CoroutineScope) {
        viewModelScope.launch(dispatcher) {

            // A Failure aborts the launch and leaves the tab mode as it is. Unlike the in-edit
            // path, Success recalculates with sync enabled.
            when (val editState = dispatchTrigger(BudgetTabEvent.ExitingEditMode)) {
                is ValidationResult.Failure -> return@launch
                ValidationResult.Success ->
                    runCalcsAndRefreshUseCase.runCalcsAndRefresh(skipSync = false)
                null -> {
                    // do nothing
                }
            }

            (modelTabState as? BudgetTabState.Loaded)?.let {
                // In the add-expenses FTUE steps, leaving edit mode marks expenses as added and
                // clears the selection instead of switching the mode here. Every other step goes
                // straight to DEFAULT.
                when (it.ftueStep) {
                    FTUEStep.AddExpenses,
                    FTUEStep.NewBudgetAddExpenses -> {
                        it.budgetManager.expensesAdded()
                        budgetTab.refresh()
                        budgetTab.setSelection(Selection.None)
                        editNotifier.notifyEdit()
                    }
                    // This when has no else branch, so a new FTUEStep will not compile until it is
                    // placed in one of these branches.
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
                    FTUEStep.NewBudgetAddAccounts -> budgetTab.setMode(BudgetTabMode.DEFAULT, skipSync = true)
                }
            } ?: Timber.w(
                IllegalStateException(
                    "Budget tab state not Loaded. " +
                        "Cannot exit edit mode."
                )
            )
        }
    }

    private suspend fun buildScrollableViewStates(
        budgetManager: BudgetManager,
        budgetRowMode: BudgetRowMode,
        ftueStep: FTUEStep,
        selection: Selection,
        progressBarsEnabled: Boolean,
        collapsedSectionIds: Set<String>,
        categoryMenuViewState: CategoryMenuViewState?,
    ): List<BudgetRowViewState> {

        // Each row is compared to the selection by identifier, so every row sharing that
        // identifier is marked selected.
        val selectedRowId = selection.id
        val filteredViewStates = filterBudgetScrollingRows.invoke(
            viewStates = budgetManager.getScrollingViewStates(),
            ftueStep = ftueStep,
            mode = budgetRowMode,
            collapsedIds = collapsedSectionIds,
        )
        // If the menu's row is no longer among the filtered rows (for example, collapsed or hidden
        // for this FTUE step), the pending dialog is cleared and no row gets the menu. A null menu
        // counts as not removed.
        val remoteMenuRemovedAlready = categoryMenuViewState?.let { menu ->
            (!filteredViewStates.any { it.identifier == menu.viewStateId }).also { missing ->
                if (missing) clearPendingDialog()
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
                    // The menu is attached only to sub-category rows whose identifier equals the
                    // menu's viewStateId. Every other row gets null.
                    remoteMenuRemovedAlready || viewState !is SubCategoryRowViewState || viewState.identifier != it.viewStateId
                },
            )
        }
    }

    private fun resolveHeader(
        loadedState: BudgetTabState.Loaded,
        ftueStep: FTUEStep,
    ): UiText = when (loadedState.tabMode) {
        BudgetTabMode.EDIT -> UiTextResource(StringIds2.budget_edit_mode_title).let { defaultText ->
            when (ftueStep) {
                // Every step except the add-expenses ones keeps the generic edit-mode title. The
                // exhaustive list forces a decision for any new step.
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
        // Outside edit mode, the header is the budget month as plain text rather than a string
        // resource.
        BudgetTabMode.DEFAULT -> UiTextPlain(formatMonth(loadedState.budgetMonth))
    }
}
