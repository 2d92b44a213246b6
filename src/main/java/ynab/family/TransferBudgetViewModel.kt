/*
 * Holds the screen state for moving a family budget and turns user actions into calls on the
 * shared-library view state models. The state starts as Initializing, and the first fetch moves it
 * to Ready, or to FatalError if nothing comes back. After that, confirm and select actions change
 * the model and then reread its state into Ready. A view state model is looked up by the
 * identifier that Ready holds. A confirm with no errors signals familyDataSync and then navigates
 * away.
 */
package ynab.family

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.navigation.NavigationManager
import timber.log.Timber
import ynab.shared_library_ui.BaseViewModel
import ynab.shared_library_ui.validationErrorAlertLabels
import ynab.sharedlibrary.v8.FamilyTransferBudgetViewStateModel
import ynab.sharedlibrary.v8.SelectOptionViewStateModel
import ynab.sharedlibrary.v8.ValidationErrorCollection
import ynab.ui_utils.AndroidAlertLabels
import ynab.ui_utils.StringResolver

internal class TransferBudgetViewModel(
    private val jsDispatcher: CoroutineDispatcher,
    private val fetchTransferBudgetViewState: FetchTransferBudgetViewStateUseCase,
    private val getFamilyViewStateModel: GetFamilyViewStateModelUseCase,
    private val navigationHub: NavigationManager,
    private val familyDataSync: MutableSharedFlow<Unit>,
    private val budgetId: String,
    private val platformResources: StringResolver
) : BaseViewModel<TransferBudgetState>() {

    /**
     * The init fetch replaces Initializing. Once the state is FatalError, updateViewState and
     * withViewStateModel do nothing.
     */
    private val mutableViewState = MutableStateFlow<TransferBudgetState>(TransferBudgetState.Initializing)
    val viewState: StateFlow<TransferBudgetState> = mutableViewState.asStateFlow()

    init {
        // The state is still Initializing here, so updateViewState takes its fetch path rather
        // than the refresh path.
        viewModelScope.launch(jsDispatcher) { updateViewState() }
    }

    /**
     * Runs block only when the state is Ready. If the model lookup for the ready identifier gives
     * null, it navigates with TransferBudgetDirections.action() and block is skipped.
     */
    private suspend fun withViewStateModel(block: suspend (FamilyTransferBudgetViewStateModel) -> Unit) {
        val current = mutableViewState.value
        if (current == TransferBudgetState.Initializing || current is TransferBudgetState.FatalError) {
            Timber.e("Unexpected attempt to use the view state model without an identifier")
            return
        }

        // The cast to Ready depends on the two checks above having already returned for
        // Initializing and FatalError.
        val model = getFamilyViewStateModel.invoke((current as TransferBudgetState.Ready).state.identifier)
            as FamilyTransferBudgetViewStateModel?
            ?: run {
                navigationHub.navigate(TransferBudgetDirections.action())
                return
            }
        block(model)
    }

    // Clears the alert shown on the ready state
    private fun stopWaiting() {
        val current = mutableViewState.value
        if (current is TransferBudgetState.Ready) {
            mutableViewState.value = current.copy(alert = null)
        }
    }

    /**
     * Sets waiting only on a Ready state. Initializing or FatalError is logged and left as it is.
     */
    private fun startWaiting() {
        val current = mutableViewState.value
        if (current == TransferBudgetState.Initializing || current is TransferBudgetState.FatalError) {
            Timber.e("Unexpected attempt to start waiting state")
        } else {
            mutableViewState.value = (current as TransferBudgetState.Ready).copy(waiting = true)
        }
    }

    private fun dismissWaiting() {
        stopWaiting()
    }

    fun handle(action: TransferBudgetAction) {
        // Each action is launched as its own coroutine on jsDispatcher, so handle returns before
        // the action has been carried out.
        viewModelScope.launch(jsDispatcher) {
            when (action) {
                TransferBudgetAction.Dismiss -> dismissWaiting()
                TransferBudgetAction.Back -> navigateBack()
                is TransferBudgetAction.Confirm -> handleConfirm(action)
                is TransferBudgetAction.Select -> handleSelect(action)
            }
        }
    }

    private suspend fun navigateBack() {
        navigationHub.awaitReady()
    }

    /**
     * Waiting is set before confirmTransfer. updateViewState then clears it whether or not the
     * confirm returned errors.
     */
    private suspend fun handleConfirm(action: TransferBudgetAction.Confirm) {
        val model = getFamilyViewStateModel.invoke(action.identifier) as FamilyTransferBudgetViewStateModel
        startWaiting()
        model.confirmTransfer().run {
            updateViewState(this)
            // The data sync is emitted before navigating, and only when the confirm produced no
            // errors. When there are errors, the user stays on the screen with an alert.
            if (!this.hasErrors) {
                familyDataSync.emit(Unit)
                navigationHub.navigate(TransferBudgetDirections.action())
            }
        }
    }

    private suspend fun handleSelect(action: TransferBudgetAction.Select) {
        // select changes the model in place. updateViewState then rereads the state through the
        // identifier held in Ready, not through action.identifier.
        val model = getFamilyViewStateModel.invoke(action.identifier) as SelectOptionViewStateModel
        model.select()
        updateViewState()
    }

    /**
     * Has three paths: the first fetch from Initializing, a logged no-op in FatalError, and
     * otherwise a refresh from the model that also resets waiting to false.
     */
    private suspend fun updateViewState(errors: ValidationErrorCollection? = null) {
        val mutable = mutableViewState.value
        if (mutable == TransferBudgetState.Initializing) {
            mutableViewState.value = fetchViewState(budgetId)
            return
        }

        if (mutable is TransferBudgetState.FatalError) {
            Timber.e("Unexpected view state update from within failure state")
            return
        }

        val currentMutable = mutable as TransferBudgetState.Ready

        withViewStateModel { model: FamilyTransferBudgetViewStateModel ->
            val viewState = model.getState()
            // Only the first error becomes an alert. For example, two errors show an alert for the
            // first one, while null or an empty collection clears the alert.
            val validationError = errors?.firstOrNull()
            val alertLabels = if (validationError != null) {
                validationErrorAlertLabels(validationError)
            } else {
                null
            }
            mutableViewState.value = currentMutable.copy(
                state = viewState,
                alert = alertLabels,
                waiting = false
            )
        }
    }

    private suspend fun fetchViewState(budgetId: String): TransferBudgetState {
        // A null result from the use case becomes FatalError with the localized loading-failed
        // title and message.
        val viewState = fetchTransferBudgetViewState.execute(budgetId)
        return if (viewState != null) {
            TransferBudgetState.Ready(viewState, alert = null, waiting = false)
        } else {
            TransferBudgetState.FatalError(
                AndroidAlertLabels.create(
                    primaryString = platformResources.getString(FamilyStringIds.FamilyLoadingFailedUnexpectedErrorTitlev2),
                    secondaryString = platformResources.getString(FamilyStringIds.FamilyLoadingFailedUnexpectedErrorMessagev2)
                )
            )
        }
    }
}
