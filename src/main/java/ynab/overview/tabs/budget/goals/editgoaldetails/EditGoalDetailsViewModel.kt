/*
 * Drives the goal details editing screen. Once the shared goal-edit flow state holds a non-null
 * value, the editor it holds is asked for its editor view state and sections on the JS dispatcher,
 * and the result is stored as Ready. That base state is combined with two nullable picker flows,
 * so the screen sees a single state that also carries any open date or month picker. User actions
 * arrive through handle and run on the JS dispatcher. Each one closes a picker, runs save or
 * delete followed by a recalculation, or goes through generic handling and local side effects
 * before the view state is rebuilt.
 */
package ynab.overview.tabs.budget.goals.editgoaldetails

import app.navigation.NavigationManager
import androidx.lifecycle.viewModelScope
import java.time.Clock
import java.time.LocalDate
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import ynab.app.categorydetails.CategoryDetails
import ynab.app.navigation.FlexibleDatePickerDialogFragment
import ynab.app.navigation.YnabMonthPickerViewState
import ynab.app.navigation.toConfiguration
import ynab.overview.tabs.budget.goals.GoalEditFlowViewModel
import ynab.overview.tabs.budget.goals.IGoalDetailEditor
import ynab.shared_library_ui.BaseViewModel
import ynab.shared_library_ui.UiAction
import ynab.shared_library_ui.handleGenericAction
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.sharedlibrary.v8.ValidationErrorCollection
import ynab.sharedlibrary.v8.ViewStateModel
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.time.MonthRange

/**
 * ViewModel to manage state of the goal details editing screen and coordinate navigation from it
 * to the goal type selection and amount entry screens.
 */
class EditGoalDetailsViewModel
/**
 * The clock supplies today's date for the month picker range, and jsDispatcher is the context
 * every editor call in this class is launched on.
 */
constructor(
    private val clock: Clock,
    private val goalEditFlowState: StateFlow<GoalEditFlowViewModel.EditorState?>,
    private val categoryDetails: CategoryDetails,
    private val jsDispatcher: CoroutineDispatcher,
    private val navigationHub: NavigationManager,
    private val sharedLibrary: V8SharedLibrary
) : BaseViewModel<EditGoalDetailsViewState>() {

    // Ready/loading state of the view, kept apart from the state of the picker dialogs.
    private val viewStateFlow = MutableStateFlow<GoalDetailsViewState>(GoalDetailsViewState.Loading)

    // A null here indicates the dialog is closed.
    private val datePickerStateFlow =
        MutableStateFlow<Pair<String, FlexibleDatePickerDialogFragment.Configuration>?>(null)

    // Null means the month picker is closed; otherwise it holds the requesting field's identifier
    // and the picker's state.
    private val monthPickerStateFlow =
        MutableStateFlow<Pair<String, YnabMonthPickerViewState>?>(null)

    // Emits whenever any of the three flows changes. Picker data is ignored while Loading, but the
    // picker flows keep their values, so an already open picker appears once Ready arrives.
    internal val decoratedViewState: Flow<EditGoalDetailsViewState> =
        combine(viewStateFlow, datePickerStateFlow, monthPickerStateFlow) { x, pair, pair1 ->
            when (x) {
                is GoalDetailsViewState.Ready -> EditGoalDetailsViewState.Ready(
                    editorViewState = x.editorViewState,
                    viewStateSections = x.viewStateSections,
                    datePickerData = pair,
                    monthPickerData = pair1
                )
                GoalDetailsViewState.Loading -> EditGoalDetailsViewState.Loading
            }
        }

    private val viewStates: Flow<EditGoalDetailsViewState> = decoratedViewState

    // Nothing loads until the flow state is non-null, and every later non-null value triggers
    // another rebuild.
    init {
        goalEditFlowState
            .filterNotNull()
            .onEach { updateViewState() }
            .launchIn(viewModelScope)
    }

    // Read from the flow state on every access, so it always reflects the editor the current state
    // holds.
    private val editor: IGoalDetailEditor?
        get() = goalEditFlowState.value?.editor

    // Both handlers always run, because the generic result does not short-circuit the side
    // effects. An action claimed by neither is only logged, not thrown.
    private suspend fun handleAction(action: UiAction, model: ViewStateModel) {
        val handledGenerically = handleGenericAction(action, model)
        val handledWithSideEffects = performActionSideEffects(action)

        if (!handledGenerically && !handledWithSideEffects) {
            Timber.e(IllegalStateException("Unhandled action/model (${action::class.java.name}/${model::class.java.name})"))
        }
    }

    // Returns true when the action was consumed here. The navigation branches pass categoryDetails
    // to the next screen.
    private suspend fun performActionSideEffects(action: UiAction): Boolean {
        return when (action) {
            is UiAction.AmountEntrySelected -> {
                val direction = EditGoalDetailsFragmentDirections.actionEditGoalDetailsToSetGoalAmount(
                    identifier = action.identifier,
                    initialAmount = action.amount,
                    categoryDetails = categoryDetails
                )
                navigationHub.navigate(direction)
                true
            }
            is UiAction.DatePickerSelected -> {
                // Emitting a pair opens the date picker, and the identifier records which field
                // the chosen date belongs to.
                datePickerStateFlow.emit(action.identifier to action.toConfiguration())
                true
            }
            is UiAction.DateChanged -> {
                datePickerStateFlow.emit(null)
                true
            }
            is UiAction.ItemSelected -> {
                // Only the SelectGoalType descriptor is consumed; any other item selection returns
                // false.
                when {
                    action.actionDescriptor == ViewStateModelActionDescriptor.SelectGoalType -> {
                        val direction = EditGoalDetailsFragmentDirections.actionEditGoalDetailsToSelectGoalType(
                            categoryDetails = categoryDetails
                        )
                        navigationHub.navigate(direction)
                        true
                    }
                    else -> false
                }
            }
            is UiAction.MonthPickerSelected -> {
                // The selectable range starts from the clock's today, and action.month is the
                // month shown as selected.
                val monthRange = MonthRange.fromToday(LocalDate.now(clock))
                monthPickerStateFlow.emit(action.identifier to YnabMonthPickerViewState(monthRange, action.month))
                true
            }
            is UiAction.MonthChanged -> {
                monthPickerStateFlow.emit(null)
                true
            }
            else -> {
                false
            }
        }
    }

    // NonCancellable keeps the editor call, the recalculation and the wait for navigation running
    // even if viewModelScope is cancelled. editor!! throws if the flow state has no editor at that
    // moment.
    private fun performTerminalActionAndExit(action: suspend (editor: IGoalDetailEditor) -> ValidationErrorCollection) {
        viewModelScope.launch(jsDispatcher) {
            withContext(NonCancellable) {
                val validationErrors = action(editor!!)
                // Validation errors are only logged; the recalculation and the navigation wait
                // still happen.
                if (validationErrors.hasErrors) {
                    Timber.e(IllegalStateException("GoalDetailEditor returned unexpected error"))
                }

                sharedLibrary.calculateAndRefresh()

                navigationHub.awaitReady()
            }
        }
    }

    private fun setViewState(viewState: GoalDetailsViewState) {
        viewStateFlow.value = viewState
    }

    // Does nothing when there is no editor. Otherwise both editor reads run on the JS dispatcher
    // and replace the whole Ready state at once.
    private fun updateViewState() {
        editor?.let { editor ->
            viewModelScope.launch(jsDispatcher) {
                val editorViewState = editor.getEditorViewState()
                GoalDetailsViewState.Ready(
                    editorViewState = editorViewState,
                    viewStateSections = editor.getViewStateSections()
                ).let { setViewState(it) }
            }
        }
    }

    fun getDecoratedViewState(): Flow<EditGoalDetailsViewState> = viewStates

    // Returns at once; the action runs in a coroutine on jsDispatcher.
    fun handle(action: EditGoalDetailsAction) {
        viewModelScope.launch(jsDispatcher) {
            when (action) {
                EditGoalDetailsAction.DatePickingCancelled -> {
                    datePickerStateFlow.emit(null)
                }
                EditGoalDetailsAction.DeleteButtonTapped -> {
                    // Launches a separate coroutine, so this branch finishes without waiting for
                    // the delete.
                    performTerminalActionAndExit(IGoalDetailEditor::deleteGoal)
                }
                EditGoalDetailsAction.MonthPickingCancelled -> {
                    monthPickerStateFlow.emit(null)
                }
                EditGoalDetailsAction.SaveButtonTapped -> {
                    performTerminalActionAndExit(IGoalDetailEditor::save)
                }
                is EditGoalDetailsAction.ViewStateActionEvent -> {
                    val actionEvent = action.viewStateAction
                    // When the identifier matches no model, the action is dropped without logging
                    // or a rebuild.
                    val model = editor!!.getViewStateModelForIdentifier(actionEvent.identifier)
                    if (model != null) {
                        handleAction(actionEvent, model)
                        // Rebuilds after every handled action so that changes the action made
                        // through the editor show on screen.
                        updateViewState()
                    }
                }
            }
        }
    }
}
