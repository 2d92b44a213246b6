/*
 * Publishes the recent money moves screen state, built from a JavaScript-side manager that runs on
 * the shared library's JS dispatcher. Init waits for V8, creates the manager and replaces the
 * initial Loading state with Loaded; handle forwards tab and alert-card actions to the manager and
 * then rebuilds the state. handle relies on the manager created in init.
 */
package ynab.app.moneymoves

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ynab.shared_library_ui.BaseViewModel
import ynab.shared_library_ui.UiAction
import ynab.sharedlibrary.v8.AlertCardViewState
import ynab.sharedlibrary.v8.RecentMoneyMovesManager
import ynab.sharedlibrary.v8.V8SharedLibrary

class RecentMovesSelectionViewModel(
    private val sharedLibrary: V8SharedLibrary
) : BaseViewModel<RecentMovesViewState>() {
    /**
     *  The current view state of the recent moves selection screen.
     */
    val state: StateFlow<RecentMovesViewState>
        get() = uiState

    /**
     * The manager object in javascript providing the onboarding alert card and the filter control.
     */
    private lateinit var moneyMovesManager: RecentMoneyMovesManager

    /** Backing UI state, starting as loading until the content has been fetched */
    private val mutableState = MutableStateFlow<RecentMovesViewState>(RecentMovesViewState.Loading)
    /**
     * Read-only view returned by state, so only this class writes the screen state.
     */
    private val uiState = mutableState.asStateFlow()

    init {
        // Every manager call runs on jsDispatcher, the dispatcher given for V8 work.
        viewModelScope.launch(sharedLibrary.jsDispatcher) {
            val v8 = sharedLibrary.awaitInitializedV8()
            // Assigned before updateContent, which reads this manager.
            moneyMovesManager = RecentMoneyMovesManager.createInstance(v8)
            updateContent()
        }
    }

    fun handle(action: TabEvent) {
        viewModelScope.launch(sharedLibrary.jsDispatcher) {
            when (action) {
                is TabEvent.TabSelected -> {
                    val model = moneyMovesManager.getFilterSegmentedControl()
                    // Only the JavaScript filter control changes here; the screen sees it after
                    // updateContent below.
                    model.setSelectedValue(action.tabName)
                }
                is TabEvent.ViewStateActionEvent -> {
                    val viewStateAction = action.viewStateAction
                    when (viewStateAction) {
                        is UiAction.ItemSelected -> {
                            // The tapped item's identifier is passed to the alert card as the
                            // pressed button.
                            moneyMovesManager.getOnboardingAlertCardViewStateModel().buttonPressed(viewStateAction.identifier)
                        }
                        else -> throw IllegalStateException("Unexpected view state action: ${action.viewStateAction}")
                    }
                }
            }
            // Runs after either event, so Loaded reflects whatever the manager changed.
            updateContent()
        }
    }

    private suspend fun updateContent() {
        // The control's value choices become the tab names.
        val selectedValue = moneyMovesManager.getFilterSegmentedControl().getState().valueChoices
        val alertCardModelState: AlertCardViewState?

        if (moneyMovesManager.shouldShowRecentMovesOnboardingAlert) {
            // The card is only included while the manager asks for the onboarding alert; otherwise
            // Loaded gets null.
            alertCardModelState = moneyMovesManager.getOnboardingAlertCardViewStateModel().getState()
        } else {
            alertCardModelState = null
        }

        mutableState.value = RecentMovesViewState.Loaded(
            tabNames = selectedValue,
            alertCardViewState = alertCardModelState
        )
    }
}
