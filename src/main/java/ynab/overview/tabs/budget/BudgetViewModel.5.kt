package ynab.overview.tabs.budget

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import timber.log.Timber
import ynab.app.StringIds2
import ynab.app.navigation.YnabMonthPickerViewState
import ynab.overview.tabs.budget.edit.ValidationResult
import ynab.shared_library_ui.BaseViewModel
import ynab.shared_library_ui.budget.BudgetRowMode
import ynab.sharedlibrary.v8.BudgetManager
import ynab.sharedlibrary.v8.MasterCategoryRowViewStateModel
import ynab.sharedlibrary.v8.SubCategoryRowViewStateModel
import ynab.sharedlibrary.v8.ValidationErrorCollection
import ynab.sharedlibrary.v8.ViewState
import ynab.ui_utils.UiText

internal class BudgetViewModel : BaseViewModel<BudgetTabState2>() {

    /**
     * Model lookups and renames run on this dispatcher, off the caller's thread.
     */
    private val dispatcher = Dispatchers.Default

    private val monthPickerState = MutableStateFlow(YnabMonthPickerViewState(isVisible = true))

    // Maps the first sticky view state for the given row mode.
    private suspend fun buildStickyViewState(budgetManager: BudgetManager, rowMode: BudgetRowMode): ViewState? {
        // Only the first sticky state is mapped; an empty list yields null.
        val stickyViewState = budgetManager.getStickyViewStates().firstOrNull()
        return if (stickyViewState != null) rowViewStateMapper.map(stickyViewState, rowMode) else null
    }

    private fun selectItem(item: Selection) {
        budgetTab.select(item)
    }

    private suspend fun setCategoryGroupName(identifier: String, name: String): ValidationErrorCollection? =
        withContext(dispatcher) {
            // This returns null both when the tab isn't Loaded and when no model is found, so
            // callers can't tell those from a successful rename.
            val loadedState = getModelTabState() as? BudgetTabState.Loaded ?: run {
                Timber.w(
                    IllegalStateException(
                        "Budget tab state not Loaded. " +
                                "Cannot set category group name."
                    )
                )
                return@withContext null
            }

            // The cast lets null through but throws if the identifier maps to a different model
            // type.
            val categoryViewStateModel: MasterCategoryRowViewStateModel? =
                loadedState.budgetManager.getViewStateModelForIdentifier(identifier) as MasterCategoryRowViewStateModel?
            categoryViewStateModel?.setName(name.trim())
        }

    private suspend fun setCategoryName(identifier: String, name: String): ValidationErrorCollection? =
        withContext(dispatcher) {
            val loadedState = getModelTabState() as? BudgetTabState.Loaded ?: run {
                Timber.w(
                    IllegalStateException("Budget tab state not Loaded. Cannot set category name.")
                )
                return@withContext null
            }

            val categoryViewStateModel: SubCategoryRowViewStateModel? =
                loadedState.budgetManager.getViewStateModelForIdentifier(identifier) as SubCategoryRowViewStateModel?
            categoryViewStateModel?.setName(name.trim())
        }

    private data class CategoryRemovalHelper(val identifierBeingRemoved: String, val removalType: RemovalHelperType)

    private fun clearCategoryRemovalHelper() {
        Timber.v("Clearing category removal helper.")
        categoryRemovalHelper = null
    }

    private fun setCategoryRemovalHelper(helper: CategoryRemovalHelper) {
        Timber.v("Setting category removal helper for id ${helper.identifierBeingRemoved}.")
        categoryRemovalHelper = helper
    }

    /**
     * At most one removal is tracked; setting a new helper replaces any earlier one.
     */
    private var categoryRemovalHelper: CategoryRemovalHelper? = null

    private fun collapseAllSections(scope: CoroutineScope) {
        // The state is captured once before launching, so the ids collapsed come from this
        // snapshot even if the state changes meanwhile.
        val state = getState().value as? BudgetTabState2.Categories ?: run {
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
            val result = dispatchTrigger(BudgetTabEvent.SectionsCollapsedOrExpanded)
            // A Failure abandons the whole action, so nothing is collapsed. Success means a close
            // action ran and calcs must be refreshed. Null means no close action ran, so sections
            // still collapse but no refresh follows.
            val performedCloseAction = when (result) {
                is ValidationResult.Failure -> return@launch
                ValidationResult.Success -> true
                null -> false
            }

            selectItem(Selection.None)

            // Collapse the sections
            val selectableIds = getSelectableIds(state)
            budgetSettings.collapseSections(selectableIds)
            eventChannel.send(BudgetAction.AnnounceOnScrollingRows(UiText.UiTextResource(StringIds2.sectionsCollapsed)))

            // If performed a close action, run calcs and refresh
            if (performedCloseAction) {
                runCalcsAndRefreshUseCase.execute(true)
            }
        }
    }

    private suspend fun emitEditFailure(failure: ValidationResult.Failure) {

            eventChannel.send(
            BudgetAction.ShowValidationError(
                error = failure.error,
                errorLinkId = failure.viewStateIdentifier
            )
        )

    }

    private suspend fun applyEdit(
        viewStateIdentifier: String,
        edit: BudgetEditAction
    ): ValidationErrorCollection? {
        // Name edits use the identifier. Amount edits ignore it and commit whatever the amount
        // editor holds.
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
            is BudgetEditAction.AssignedAmountEdit -> categoryAmountEditor.commitEdit()
        }
    }

    companion object {
        /**
         * "LLLL" is the standalone full month name, followed by the four-digit year. It uses the
         * default locale.
         */
        private val monthFormatter = DateTimeFormatter.ofPattern("LLLL yyyy")
    }

    private fun formatMonth(yearMonth: YearMonth) = yearMonth.format(monthFormatter)
}
