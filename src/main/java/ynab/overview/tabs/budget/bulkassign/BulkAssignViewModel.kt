/*
 * Drives the bulk assign screen by turning the editor, the selected category and the in-progress
 * amount edit into one view state, and by routing user actions back to the repository and editors.
 * The init block builds a single combined pipeline that writes viewState, while handle and its
 * helpers change the repository selection or fire the signal flows, which makes that pipeline emit
 * again. Editor calls run on jsDispatcher. pendingEdit is shared state: each combined emission
 * refreshes it before it is used to mark the edited row. One-off UI events such as scrolling to a
 * row or showing a sheet go out through eventFlow.
 */
package ynab.overview.tabs.budget.bulkassign

import app.analytics.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import app.currency.CurrencyFormatter
import app.analytics2.AnalyticsEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.navigation.NavigationManager
import timber.log.Timber
import app.viewholders.BulkAssignCategoryRowState
import app.viewholders.toBulkAssignRowState
import ynab.app.NavDestinations
import ynab.app.application.BudgetSwitcher
import ynab.app.edit.RunCalcsAndRefreshUseCase
import ynab.app.util.copyWithEquation
import ynab.overview.tabs.budget.edit.CategoryAmountEditor
import ynab.overview.tabs.budget.edit.CategoryAssignment
import ynab.shared_library_ui.BaseViewModel
import ynab.shared_library_ui.UiAction
import ynab.sharedlibrary.v8.AssignModeEditor
import ynab.sharedlibrary.v8.CurrencyAmountTheme
import ynab.sharedlibrary.v8.SubCategoryRowViewState
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.sharedlibrary.v8.copy

class BulkAssignViewModel(
    private val amountFormatter: () -> CurrencyFormatter,
    private val bulkAssignRepo: BulkAssignRepo,
    private val categoryAmountEditor: CategoryAmountEditor,
    private val jsDispatcher: CoroutineDispatcher,
    internal val navigationHub: NavigationManager,
    budgetSwitcher: BudgetSwitcher,
    keypadInputEvents: MutableSharedFlow<Unit>,
    reloadNotifier: BulkAssignReloadNotifier,
    internal val runCalcsAndRefresh: RunCalcsAndRefreshUseCase,
    private val analytics: AnalyticsTracker,
) : BaseViewModel<BulkAssignViewState>() {
    private val viewState = MutableStateFlow<BulkAssignViewState>(BulkAssignViewState.Loading)
    val viewStateFlow: StateFlow<BulkAssignViewState> = viewState.asStateFlow()

    /**
     * Created with no replay or buffer, so an emit with no active collector is dropped rather than
     * queued.
     */
    private val events = MutableSharedFlow<BottomSheetAction>()
    val eventFlow: SharedFlow<BottomSheetAction> = events.asSharedFlow()

    /**
     * These three flows act as triggers. Each write assigns a fresh Any(), which never equals the
     * previous value, so the StateFlow always emits even when nothing else changed.
     */
    private val reloadSignal = MutableStateFlow(Any())
    private val dismissAlertSignal = MutableStateFlow(Any())
    private val closeSheetSignal = MutableStateFlow(Any())
    /**
     * Holds the amount edit for the selected category. setAmountEdit rewrites it on every combined
     * emission, and applyPendingEdit reads it in the same pass.
     */
    private var pendingEdit: ynab.overview.tabs.budget.edit.CategoryAssignment.AssignedAmount? = null

    // Set when the modal is closed by navigating back to the budget, so leaving is not tracked.
    private var dismissedToBudget = false

    init {
        // combine waits until every source has emitted at least once, and the view stays Loading
        // until then. flowOn moves only the editor chain above it onto jsDispatcher. The
        // budget-edit, reload and signal flows are combined just to re-run the mapping, and their
        // values are ignored.
        combine(
            bulkAssignRepo.getEditorState()
                .combine(budgetSwitcher.activeBudgetEditEvents()) { editor, _ -> editor }
                .combine(reloadSignal) { editor, _ -> editor }
                .combine(reloadNotifier.getReloadRequests()) { editor, _ ->
                    editor?.let { BulkAssignViewState.Loaded.fromEditor(it, amountFormatter.invoke()) }
                        ?: BulkAssignViewState.Loading
                }
                .map { result -> BulkAssignViewState.Loaded.consumeCloseSheetSignal(result as? BulkAssignViewState.Loaded) }
                .combine(closeSheetSignal) { result, _ -> result }
                .map { result -> BulkAssignViewState.Loaded.consumeDismissedAlertSignal(result as? BulkAssignViewState.Loaded) }
                .combine(dismissAlertSignal) { result, _ -> result }
                .map { result: BulkAssignViewState -> BulkAssignViewState.applySignals(result as? BulkAssignViewState.Loaded) }
                .flowOn(jsDispatcher),
            bulkAssignRepo.getCategoryState(),
            categoryAmountEditor.stateFlow,
        ) { result, editor, categoryEdit ->
            val categoryId = editor?.categoryId
            // This must run before applyPendingEdit below, which reads the pendingEdit this call
            // has just set for the current selection.
            setAmountEdit(categoryEdit, categoryId)

            when (result) {
                is BulkAssignViewState.Loaded -> applyPendingEdit(markSelectedSubcategory(result, categoryId))
                BulkAssignViewState.Loading -> result
            }
        }
            .onEach { viewState.value = it }
            .launchIn(viewModelScope)

        // Only scrolls when the view is Loaded and a selected row is found. Otherwise the keypad
        // event is logged or ignored.
        keypadInputEvents
            .onEach {
                val loaded = viewStateFlow.value as? BulkAssignViewState.Loaded
                if (loaded == null) {
                    Timber.v("Bulk assign view state not Loaded. Cannot scroll on keypad input.")
                } else {
                    loaded.findSelectedRowIndex()?.let { selectedRow ->
                        events.emit(BottomSheetAction.BottomSheetItemSelected(selectedRow))
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Every branch launches its work and yields Unit, so handle returns at once and does not wait
     * for the work to finish.
     */
    fun handle(action: BulkAssignAction) = when (action) {
        BulkAssignAction.UpTapped -> {
            viewModelScope.launch {
                val editor = currentSelection()
                // With no category selected there is nothing to save, so it only awaits
                // navigationHub's readiness. Otherwise it saves the category edit and clears the
                // selection on jsDispatcher.
                if (editor == null) {
                    navigationHub.awaitReady()
                } else {
                    withContext(jsDispatcher) {
                        editor.editor.save()
                        clearAssignments()
                    }
                }
            }
            Unit
        }

        BulkAssignAction.BackPressed -> {
            viewModelScope.launch(jsDispatcher) {
                // A cancel result that has errors is only logged, and the selection is cleared
                // either way.
                val cancelled = categoryAmountEditor.cancel()
                if (cancelled?.hasErrors == true) {
                    Timber.wtf("BulkAssignCategoryEditor::cancel returned unexpected error.")
                }
                clearAssignments()
            }
            Unit
        }

        is BulkAssignAction.CategorySelected -> {
            viewModelScope.launch {
                // A pending amount edit is saved before the selection changes. The refresh runs in
                // a child coroutine, so selecting does not wait for it.
                if (pendingEdit != null) {
                    categoryAmountEditor.save()
                    launch {
                        runCalcsAndRefresh.execute(true)
                    }
                }

                val selectedId = currentSelection()?.categoryId
                // Tapping the category that is already selected deselects it, and tapping any
                // other category selects that one.
                if (action.categoryId == selectedId) {
                    clearAssignments()
                } else {
                    selectCategory(action.categoryId)
                }
            }
            Unit
        }

        BulkAssignAction.AlertDismissed -> {
            viewModelScope.launch(jsDispatcher) {
                // With no editor, the dismissal is skipped silently.
                val editor = currentEditor() ?: return@launch
                editor.getAlertViewStateModel()?.dismiss()
                signalDismissAlert()
            }
            Unit
        }

        is BulkAssignAction.ViewStateActionTriggered -> {
            viewModelScope.launch {
                // Both steps run in sequence: the editor handles the action first, and the local
                // side effects follow.
                handleGenericAction(action.viewStateAction)
                performActionSideEffects(action.viewStateAction)
            }
            Unit
        }
    }

    override fun onCleared() {
        // dismissedToBudget is set only on the CloseModal path that navigates to the budget, so
        // every other way of leaving logs LeftAssignMode.
        if (!dismissedToBudget) {
            analytics.logEvent2(AnalyticsEvent.LeftAssignMode)
        }
        super.onCleared()
    }

    private fun currentEditor(): AssignModeEditor? = bulkAssignRepo.getEditorState().value

    private fun currentSelection(): CategoryEditorHolder? = bulkAssignRepo.getCategoryState().value

    private fun selectCategory(categoryId: String) {
        bulkAssignRepo.selectCategory(categoryId)
    }

    private fun clearAssignments() {
        bulkAssignRepo.clearCategoryId()
    }

    private fun signalCloseSheet() {
        // Closing the sheet ends the category edit; the reload re-reads the editor's view states.
        clearAssignments()
        reloadSignal.value = Any()
        closeSheetSignal.value = Any()
    }

    private fun signalDismissAlert() {
        // Both signals change, so the pipeline re-reads the editor and then applies the
        // dismiss-alert step.
        reloadSignal.value = Any()
        dismissAlertSignal.value = Any()
    }

    // Keeps an amount edit only while it belongs to the selected category.
    private fun setAmountEdit(edit: CategoryAssignment, selectedCategoryId: String?) {
        // For example, with category "A" selected, an edit for "A" is kept and an edit for "B" is
        // dropped. With no selection, any edit is dropped. A GoalTarget throws an
        // IllegalStateException.
        pendingEdit = when (edit) {
            CategoryAssignment.NoAssignment -> {
                Timber.v("Clearing amount edit")
                null
            }

            is CategoryAssignment.AssignedAmount ->
                if (selectedCategoryId != null && edit.categoryId == selectedCategoryId) edit else null

            is CategoryAssignment.GoalTarget -> error("Can only set goal targets from the Budget tab.")
        }
    }

    internal suspend fun handleGenericAction(viewStateAction: UiAction) {
        // If no editor is present, the action is only logged as a warning.
        currentEditor()?.let { editor ->
            withContext(jsDispatcher) {
                BulkAssignViewModelHandleGenericAction2(viewStateAction, editor).invoke()
            }
        } ?: Timber.w("No BulkAssignEditor available; cannot handle generic action.")
    }

    internal suspend fun performActionSideEffects(viewStateAction: UiAction) {
        // Only ItemSelected actions have side effects here, and every other action is logged and
        // ignored.
        if (viewStateAction !is UiAction.ItemSelected) {
            Timber.e("Unhandled view state action: $viewStateAction")
            return
        }
        when (val descriptor = viewStateAction.actionDescriptor) {
            ViewStateModelActionDescriptor.CloseModal -> {
                val loaded = viewStateFlow.value as? BulkAssignViewState.Loaded
                if (loaded == null) {
                    Timber.v("Bulk assign view state not Loaded. Cannot close modal.")
                    return
                }
                when {
                    loaded.isAlertVisible -> signalDismissAlert()
                    loaded.isEditingCategory -> signalCloseSheet()
                    else -> {
                        runCalcsAndRefresh.execute(true)
                        dismissedToBudget = true
                        navigationHub.navigate(NavDestinations.createRoute())
                    }
                }
            }

            ViewStateModelActionDescriptor.Help ->
                navigationHub.navigate(HelpNavigationDirections.helpDirectionsForPath(viewStateAction.actionMetadata!!))

            // A fresh Any() always differs from the current value, so this re-runs the pipeline.
            ViewStateModelActionDescriptor.Reload -> reloadSignal.emit(Any())

            ViewStateModelActionDescriptor.ShowAlert -> signalDismissAlert()

            ViewStateModelActionDescriptor.ViewAssignmentOptions -> viewAssignmentOptions()

            else -> Timber.e("Unhandled ItemSelected side effect: $descriptor")
        }
    }

    private suspend fun viewAssignmentOptions() {
        Timber.v("Attempting to show auto-assign options...")
        // An open category edit is saved, recalculated and deselected first, so the options sheet
        // reflects the saved amounts. A save that has errors is only logged.
        currentSelection()?.let { selection ->
            Timber.v("Tapped 'Auto-Assign By\u2026' button with selection; calling save on ${selection.editor}.")
            val editor = selection.editor
            val rawSaveResult = withContext(jsDispatcher) { editor.save() }
            runCalcsAndRefresh.execute(true)
            if (rawSaveResult.hasErrors) {
                Timber.wtf("BulkAssignCategoryEditor::save returned unexpected error.")
            }
            bulkAssignRepo.clearCategoryId()
        }

        val editor = currentEditor()
        if (editor == null) {
            Timber.w("No bulk assign editor available; cannot show auto-assign options.")
            return
        }
        // If the editor offers no options sheet, nothing is emitted.
        val actionSheetViewState = withContext(jsDispatcher) { editor.getAssignmentOptionsActionSheet()?.getState() }
        if (actionSheetViewState == null) {
            Timber.w("No auto-assign options available; nothing to show.")
            return
        }
        Timber.v("Showing auto-assign options.")
        events.emit(BottomSheetAction.ShowBottomSheet(actionSheetViewState))
    }

    private fun markSelectedSubcategory(
        result: BulkAssignViewState.Loaded,
        selectedCategoryId: String?,
    ): BulkAssignViewState.Loaded {
        val hasSelection = selectedCategoryId != null
        // Only SubCategoryRowViewState rows are converted and flagged as selected when their id
        // matches, and all other rows pass through unchanged.
        val rows = result.rows.map { rowState ->
            if (rowState is SubCategoryRowViewState) {
                rowState.toBulkAssignRowState(rowState.subCategoryId == selectedCategoryId)
            } else {
                rowState
            }
        }
        // While a category is selected, back presses go to the view and the alert card is hidden.
        // With no selection, the editor's alert card is restored.
        return result.copy(
            rows = rows,
            sendBackPresses = hasSelection,
            alertCardViewState = if (hasSelection) null else result.alertCardViewState,
        )
    }

    private fun applyPendingEdit(result: BulkAssignViewState.Loaded): BulkAssignViewState.Loaded {
        val rows = result.rows.map { rowState ->
            val viewRow = rowState as? BulkAssignCategoryRowState ?: return@map rowState
            val edit = pendingEdit
            if (edit != null && viewRow.rawViewState.subCategoryId == edit.categoryId) {
                viewRow.copy(rawViewState = viewRow.rawViewState.withAmountEdit(edit))
            } else {
                rowState
            }
        }
        return result.copy(rows = rows)
    }

    private fun SubCategoryRowViewState.withAmountEdit(
        edit: ynab.overview.tabs.budget.edit.CategoryAssignment.AssignedAmount,
    ): SubCategoryRowViewState {
        // The assigned amount shows the Changed theme, and its text comes from the edit's equation
        // formatted with the current currency formatter.
        return copy(
            displayAssignment = displayAssignment
                .copy(theme = CurrencyAmountTheme.Changed)
                .copyWithEquation(
                    edit.equation,
                    amountFormatter.invoke(),
                    false,
                ),
        )
    }
}
