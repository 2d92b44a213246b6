package ynab.overview.tabs.budget

import java.util.EnumSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.d_2
import kotlinx.coroutines.flow.t_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.navigation.NavigationManager
import settings.AppThemeSetting
import timber.log.Timber
import app.userstore.FeatureFlagStore
import ynab.app.budget.BudgetContext
import ynab.app.contact.HelpService
import ynab.app.dev.DeveloperOptions
import ynab.app.edit.RunCalcsAndRefreshUseCase
import ynab.app.movemoney.MoveMoneyFragment
import ynab.app.theme.AppTheme
import ynab.app.usecases.SubCategoryLoader
import ynab.focusedviews.FocusedViewsRepository
import ynab.overview.tabs.budget.currencysettings.GetCurrencySettingsUseCase
import ynab.overview.tabs.budget.edit.CategoryAssignment
import ynab.overview.tabs.budget.edit.ValidationResult
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.shared_library_ui.BaseViewModel

class BudgetViewModel : BaseViewModel<BudgetTabViewState>() {

    // Category removal helper
    private var categoryRemovalHelper: CategoryRemovalHelper

    private val budgetId: String

    private val budgetTab: BudgetTab
    private val editNotifier: BudgetTabEditNotifier
    private val budgetStore: BudgetContext

    private val developerOptions: DeveloperOptions
    private val navigator: NavigationManager

    private val inlineEditRepo: InlineEditRepo
    private val progressBarsSetting: BudgetToggleState
    private val getCurrencySettingsUseCase: GetCurrencySettingsUseCase

    private val runCalcsAndRefreshUseCase: RunCalcsAndRefreshUseCase
    private val helpService: HelpService
    private val budgetMenuStateUseCase: BudgetFtueNavigator

    private val appThemeSetting: AppThemeSetting
    private val appThemes: EnumSet<AppTheme>
    private val budgetSettings: BudgetSectionCollapser

    // Focused Views
    private val focusedViewsRepository: FocusedViewsRepository

    private val budgetActionUseCase: SubCategoryLoader

    private val budgetReorderHelper: FeatureFlagStore

    private val state: t_2<BudgetTabViewState>
    private val actions: d_2<BudgetAction>

    private fun CoroutineScope.onActionSheetButtonTapped(
        buttonIdentifier: String,
        actionDescriptor: ViewStateModelActionDescriptor
    ) {
        // Captured before launching so the coroutine uses the helper present at tap time, even if
        // the field is reassigned before the coroutine runs.
        val helper = categoryRemovalHelper
        // Main.immediate runs the handler at once when already on the main thread, without waiting
        // for a later dispatch.
        launch(Dispatchers.Main.immediate) {
            helper.onActionSheetButtonTapped(buttonIdentifier, actionDescriptor)
        }
    }

    private fun CoroutineScope.onAlertButtonTapped(
        buttonIdentifier: String,
        actionDescriptor: ViewStateModelActionDescriptor
    ) {
        // Captured before launching so the coroutine uses the helper present at tap time, even if
        // the field is reassigned before the coroutine runs.
        val helper = categoryRemovalHelper
        launch(Dispatchers.Main.immediate) {
            helper.onAlertButtonTapped(buttonIdentifier, actionDescriptor)
        }
    }

    private suspend fun showOnboardingPrompt() {
        navigator.navigate(BudgetTabActions.onboardingPrompt())
    }

    private fun applyPendingEdit(edit: CategoryAssignment, selection: Selection?) {
        fun isPendingAmountEdit(it: BudgetEditAction) =
            it is BudgetEditAction.GoalEdit || it is BudgetEditAction.AssignedAmountEdit

        when (edit) {
            CategoryAssignment.NoAssignment -> {
                // Drops only goal and assigned-amount edits. Any other pending edit kind is kept.
                if (inlineEditRepo.removeEditsMatching(::isPendingAmountEdit)) {
                    Timber.v("Cleared pending amount edit(s)")
                }
            }

            is CategoryAssignment.GoalTarget -> {
                // The edit is stored only when it targets the currently selected category.
                // Otherwise it is dropped without being recorded.
                if (selection is Selection.SelectedCategory
                    && edit.categoryId == selection.categoryId
                ) {
                    inlineEditRepo.putEdit(
                        selection.viewStateIdentifier to
                            BudgetEditAction.GoalEdit(edit.equation, edit.goalDescription)
                    )
                }
            }

            is CategoryAssignment.AssignedAmount -> {
                // The edit is stored only when it targets the currently selected category.
                // Otherwise it is dropped without being recorded.
                if (selection is Selection.SelectedCategory
                    && edit.categoryId == selection.categoryId
                ) {
                    inlineEditRepo.putEdit(
                        selection.viewStateIdentifier to
                            BudgetEditAction.AssignedAmountEdit(edit.equation)
                    )
                }
            }
        }
    }

    private suspend fun correctOverassignmentAsync() {
        val loadedState = getModelTabState() as? BudgetTabState.Loaded
        // Without a Loaded state there is no budget month, so only a warning is logged and no
        // navigation happens.
        if (loadedState == null) {
            Timber.w(
                IllegalStateException(
                    "Budget tab state not Loaded. Cannot correct overassignment."
                )
            )
            return
        }

        // The move-money screen opens on the month currently loaded in the tab.
        val configuration = MoveMoneyFragment.Configuration(
            initialData = MoveMoneyFragment.InitialData.MoveToReadyToAssign(null),
            budgetMonth = loadedState.budgetMonth
        )

        navigator.navigate(BudgetTabActions.moveMoney(configuration))
    }

    /**
     * Notifies the view model that the rename edit, if any, should be committed, if justified.
     */
    private suspend fun handleNameFieldTookFocus(rowIdentifier: String) {
        // Clear a selected category first, then try to commit the edit.
        val currentState = getTabState()
        // Deselecting first means the commit below runs with no category selected.
        if ((currentState as? BudgetTabState.Loaded)?.selection is Selection.SelectedCategory) {
            selectItem(Selection.None)
        }

        when (commitEditsForTrigger(BudgetTabEvent.NameFieldTookFocus(rowIdentifier))) {
            is ValidationResult.Success -> runCalcsAndRefreshUseCase.run(false)
            // Null (nothing to commit) and a failed validation both leave the budget
            // unrecalculated.
            null, is ValidationResult.Failure -> {}
        }
    }

    /**
     * Returns false to suppress the drag start when the pending edits could not be committed.
     */
    suspend fun onCategoryDragAttempted(): Boolean {
        Timber.v("::onCategoryDragAttempted")

        // Failure cancels the drag, so uncommitted edits are never carried into a reorder. Null
        // means nothing needed committing, so the drag goes ahead without a recalculation.
        when (commitEditsForTrigger(BudgetTabEvent.CategoryDragStarted)) {
            is ValidationResult.Failure -> return false
            ValidationResult.Success -> runCalcsAndRefreshUseCase.run(false)
            null -> {}
        }

        return true
    }

    fun canMoveAbove(
        draggedIdentifier: String,
        targetIdentifier: String,
    ): Boolean = runBlocking {
        val loadedState = getModelTabState() as? BudgetTabState.Loaded
        if (loadedState == null) {
            Timber.w(
                IllegalStateException(
                    "Budget tab state not Loaded. " +
                        "Cannot call canMoveAbove; returning false."
                )
            )
            return@runBlocking false
        }
        getReorderWrapper()
            .canMoveAbove(draggedIdentifier, targetIdentifier, loadedState.budgetManager)
    }

    fun canMoveBelow(
        draggedIdentifier: String,
        targetIdentifier: String,
    ): Boolean = runBlocking {
        val loadedState = getModelTabState() as? BudgetTabState.Loaded
        if (loadedState == null) {
            Timber.w(
                IllegalStateException(
                    "Budget tab state not Loaded. " +
                        "Cannot call canMoveBelow; returning false."
                )
            )
            return@runBlocking false
        }
        getReorderWrapper().canMoveBelow(draggedIdentifier, targetIdentifier, loadedState.budgetManager)
    }

    companion object

    override fun getEvents(): d_2<BudgetAction> = actions

    override fun getState(): t_2<BudgetTabViewState> = state
}
