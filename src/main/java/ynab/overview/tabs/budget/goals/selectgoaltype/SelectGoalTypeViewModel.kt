/*
 * Turns the shared goal-edit editor state into goal-type rows for a selection screen and routes
 * taps on those rows back into the editor's selector. Each non-null editor state is mapped to a
 * title and rows on jsDispatcher; when exactly one selectable row exists it is picked
 * automatically and that state is never published. Taps go through handle, which finds the row's
 * model by identifier, runs generic handling plus help-link side effects, and for a goal-type pick
 * calls notifyTypeChanged, then waits for navigation. Help links either emit an OpenUrl effect or
 * navigate to a help screen.
 */
package ynab.overview.tabs.budget.goals.selectgoaltype

import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsEvent
import app.analytics2.DisplayOption
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.navigation.NavigationManager
import ynab.overview.tabs.budget.goals.GoalEditFlowViewModel
import ynab.overview.tabs.budget.goals.IGoalDetailEditor
import ynab.shared_library_ui.BaseViewModel
import ynab.shared_library_ui.UiAction
import ynab.shared_library_ui.handleGenericAction
import ynab.sharedlibrary.v8.GoalTypeSelector
import ynab.sharedlibrary.v8.SelectionItemViewState
import ynab.sharedlibrary.v8.SelectionItemViewStateModel
import ynab.sharedlibrary.v8.ViewStateModel
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.sharedlibrary.v8.ViewStateModelHelpPage

class SelectGoalTypeViewModel(
    private val analytics: AnalyticsTracker,
    private val goalEditFlowState: StateFlow<GoalEditFlowViewModel.EditorState?>,
    private val jsDispatcher: CoroutineDispatcher,
    private val navigationHub: NavigationManager,
    private val notifyTypeChanged: () -> Unit,
) : BaseViewModel<SelectGoalTypeViewState>() {

    /**
     * Starts as SelectGoalTypeViewState.empty and, because sharing starts Lazily, only begins
     * collecting goalEditFlowState once something first subscribes.
     */
    val viewState: StateFlow<SelectGoalTypeViewState>

    /**
     * Read from the state's current value on each access, so it gives the editor at call time, not
     * necessarily the one that produced the rows on screen.
     */
    private val currentEditor: IGoalDetailEditor?
        get() = goalEditFlowState.value?.editor

    private val currentSelector: GoalTypeSelector?
        get() = currentEditor?.getGoalTypeSelector()

    init {
        // onEach runs before filter, so a one-item state still triggers the automatic selection
        // though it is never published; rows of a header plus one item are dropped, while two
        // items pass through.
        viewState = goalEditFlowState.filterNotNull()
            .map { flowViewState ->
                toSelectGoalTypeViewState(flowViewState)
            }
            .onEach(::openEditDetailsOnSingleGoalType)
            .filter { state ->
                // a single goal type is opened directly by openEditDetailsOnSingleGoalType
                state.rows.filterIsInstance<SelectionItemViewState>().size != 1
            }
            .flowOn(jsDispatcher)
            .stateIn(
                viewModelScope,
                SharingStarted.Lazily,
                SelectGoalTypeViewState.empty
            )
    }

    /**
     * With no replay or buffer, an effect emitted while nothing collects is dropped, and with a
     * collector emit suspends until it is received.
     */
    private val effects: MutableSharedFlow<SelectGoalTypeEffect> = MutableSharedFlow()
    val effectFlow: SharedFlow<SelectGoalTypeEffect> = effects.asSharedFlow()

    private suspend fun toSelectGoalTypeViewState(flowViewState: GoalEditFlowViewModel.EditorState): SelectGoalTypeViewState {
        val state = flowViewState.editor.getGoalTypeSelector()
        return SelectGoalTypeViewState(
            state.title,
            state.getViewStates(),
        )
    }

    private suspend fun openEditDetailsOnSingleGoalType(it: SelectGoalTypeViewState) {
        // singleOrNull gives null for zero or several items, so only a lone selectable row is
        // auto-selected.
        val selection = it.rows.filterIsInstance<SelectionItemViewState>().singleOrNull()
        if (selection != null) {
            handleInternal(
                SelectGoalTypeAction.ViewStateChanged(
                    UiAction.ItemSelected(
                        identifier = selection.identifier,
                        actionDescriptor = ViewStateModelActionDescriptor.SelectGoalType,
                    )
                )
            )
        }
    }

    private suspend fun handleInternal(action: SelectGoalTypeAction): Unit = when (action) {
        is SelectGoalTypeAction.ViewStateChanged -> {
            // Assumes goalEditFlowState holds an editor when an action arrives; if it is null, the
            // !! throws NullPointerException.
            val selector = currentSelector!!
            val viewStateAction = action.viewStateAction
            val model =
                selector.getViewStateModelForIdentifier(viewStateAction.identifier) ?: return
            val handled = handleAction(viewStateAction, model)
            // selecting a goal type has additional specific behavior and always counts as handled
            val result = if (model is SelectionItemViewStateModel && viewStateAction is UiAction.ItemSelected) {
                // Only a selected type changes the editor, so a help link tap reloads nothing.
                notifyTypeChanged()
                // Suspends until navigation reports ready before the selection counts as handled.
                navigationHub.awaitReady()
                true
            } else {
                handled
            }
            // Throws IllegalStateException, naming the action and the model's class, when neither
            // the handlers nor the goal-type branch took the action.
            check(result) { "Unhandled action/model ($action/${model::class.java.name})" }
        }
    }

    fun handle(action: SelectGoalTypeAction) {
        // Runs in viewModelScope, so the work is cancelled with the view model and handle returns
        // before handling finishes.
        viewModelScope.launch(jsDispatcher) {
            handleInternal(action)
        }
    }

    private suspend fun handleAction(action: UiAction, model: ViewStateModel): Boolean {
        // both handlers always run
        val handledGenerically = handleGenericAction(action, model)
        val handledSideEffects = performSLSideEffects(action)
        return handledGenerically || handledSideEffects
    }

    private suspend fun performSLSideEffects(action: UiAction): Boolean {
        if (action !is UiAction.HelpLinkSelected) {
            return false
        }
        val urlOrDestination = action.helpPage.rawValue
        // Only the minimum-payments page logs this analytics event; every help page still goes on
        // to open a URL or navigate.
        if (action.helpPage == ViewStateModelHelpPage.MakingMinimumPayments) {
            analytics.logEvent2(
                AnalyticsEvent.ViewedModalHelpArticle(
                    article = DisplayOption.CreditCardAlert.CreditCardMinimumPayments
                )
            )
        }
        // Values starting with "http", which includes "https", open as URLs; anything else is
        // passed as the help destination argument.
        if (urlOrDestination.startsWith("http")) {
            effects.emit(SelectGoalTypeEffect.OpenUrl(urlOrDestination))
        } else {
            navigationHub.navigate(
                SelectGoalTypeFragmentDirections.actionSelectGoalTypeToHelp(urlOrDestination)
            )
        }
        // Every help-link tap reports handled, whichever route it took.
        return true
    }
}
