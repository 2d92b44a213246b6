/*
 * Drives a family member's details screen. It loads the member's screen state through use cases
 * and holds it in a state flow that moves from Initializing to Ready or FatalError, and it sends
 * one-off bottom-sheet events through a channel. UI actions enter through handle, each in its own
 * coroutine on the given dispatcher. Handlers look up view-state models by identifier, call them,
 * and rebuild the Ready state, showing the first validation error as an alert. Successful saves
 * and removals emit on familyDataSync, and the collector started in init then reloads the state.
 */
package ynab.family

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.navigation.NavigationManager
import timber.log.Timber
import ynab.shared_library_ui.validationErrorAlertLabels
import ynab.sharedlibrary.v8.ButtonViewStateModel
import ynab.sharedlibrary.v8.FamilyEditNameViewStateModel
import ynab.sharedlibrary.v8.FamilyMemberBudgetItemViewStateModel
import ynab.sharedlibrary.v8.FamilyMemberDetailsViewStateModel
import ynab.sharedlibrary.v8.FormTextFieldViewStateModel
import ynab.sharedlibrary.v8.ValidationErrorCollection
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.ui_utils.AndroidAlertLabels
import ynab.ui_utils.StringResolver

/**
 * memberId is the key for every full fetch, and platformResources supplies the text for the
 * fatal-error alert.
 */
internal class MemberDetailsViewModel(
    jsDispatcher: CoroutineDispatcher,
    private val fetchMemberDetailsViewState: FetchMemberDetailsViewStateUseCase,
    private val getFamilyViewStateModel: GetFamilyViewStateModelUseCase,
    private val navigationHub: NavigationManager,
    private val familyDataSync: MutableSharedFlow<Unit>,
    private val memberId: String,
    private val platformResources: StringResolver
) : ViewModel() {
    private val dispatcher = jsDispatcher
    /**
     * Set only after a removal succeeds. Once it is set, withViewStateModel gives up instead of
     * refetching when its model lookup returns null.
     */
    private var memberRemoved = false

    private val viewState = MutableStateFlow<MemberDetailsScreenState>(MemberDetailsScreenState.Initializing)
    val viewStateFlow: StateFlow<MemberDetailsScreenState> = viewState.asStateFlow()

    /**
     * Channel() is rendezvous by default, so send suspends until the screen collects the event.
     * Each event reaches one collector.
     */
    private val eventChannel = Channel<MemberDetailsEvent>()
    val events: Flow<MemberDetailsEvent> = eventChannel.receiveAsFlow()

    init {
        // load the view state here
        viewModelScope.launch(dispatcher) {
            // While the state is Initializing, this call performs the full fetch that yields Ready
            // or FatalError.
            updateViewState()
            // This collect runs for the life of viewModelScope. Every emission, including the ones
            // this class sends after a save or removal, refreshes the screen through
            // updateViewState.
            familyDataSync.collect {
                updateViewState()
            }
        }
    }

    fun handle(action: FamilyListAction) {
        // Each action gets its own coroutine, so two actions can interleave at suspension points.
        // For that reason every handler reads viewState.value afresh.
        viewModelScope.launch(dispatcher) {
            when (action) {
                FamilyListAction.DismissedAlert -> endWaiting()
                FamilyListAction.DismissInitializationFailure -> navigateBack()
                is FamilyListAction.TappedDetailItem -> handleStartEditName(action)
                is FamilyListAction.DismissedEditName -> clearEditingFlag()
                is FamilyListAction.UpdatedName -> handleTextChanged(action)
                is FamilyListAction.PressedButton -> handleButtonPressed(action)
                is FamilyListAction.TappedBudgetListItem -> handleShareAction(action)
                FamilyListAction.SavedEditName -> saveNameChanges()
            }
        }
    }

    private suspend fun handleButtonPressed(action: FamilyListAction.PressedButton) {
        // The cast throws if the identifier resolves to a model of another type, or to nothing.
        val buttonModel = getFamilyViewStateModel.execute(action.identifier) as ButtonViewStateModel
        buttonModel.pressed()
        // pressed() has already run by this point. Descriptors other than the two named here only
        // refresh the state.
        when (action.action) {
            ViewStateModelActionDescriptor.FamilyRemoveMember -> removeMember()
            ViewStateModelActionDescriptor.FamilySaveSharedUnsharedState -> saveSharedUnsharedState()
            else -> updateViewState()
        }
    }

    private suspend fun handleShareAction(action: FamilyListAction.TappedBudgetListItem) {
        when (action.actionDescriptor) {
            ViewStateModelActionDescriptor.FamilyShareMemberList -> navigationHub.navigate(
                MemberDirections.actionMemberToSharedBudgetMemberList(action.budgetId)
            )
            ViewStateModelActionDescriptor.FamilyShareUnshareActionSheet -> {
                val budgetItemModel = getFamilyViewStateModel.execute(action.identifier)
                        as FamilyMemberBudgetItemViewStateModel
                // When the budget item has no action sheet, no event is sent.
                val model = budgetItemModel.getState().editSharedActionSheet
                if (model != null) {
                    eventChannel.send(
                        MemberDetailsEvent.BottomSheetShown(model)
                    )
                }
            }
            else -> Timber.wtf("Unexpected action descriptor ${action.actionDescriptor}.")
        }
    }

    private suspend fun handleStartEditName(action: FamilyListAction.TappedDetailItem) {
        when (action.actionDescriptor) {
            ViewStateModelActionDescriptor.FamilyEditCurrentUsersName -> startEditName()
            else -> Timber.wtf("Unexpected action descriptor ${action.actionDescriptor}")
        }
    }

    private suspend fun handleTextChanged(action: FamilyListAction.UpdatedName) {
        val nameModel = getFamilyViewStateModel.execute(action.identifier) as FormTextFieldViewStateModel
        nameModel.setText(action.newName)
        // don't do a full model update since that would reset the alert label's visibility/text
        val viewState = viewState.value
        if (viewState is MemberDetailsScreenState.Ready) {
            // An edit must be in progress here: editName!! throws if a name update arrives while
            // editName is null.
            val editNameState = viewState.editName!!
            val editNameModel = getFamilyViewStateModel.execute(editNameState.identifier)
                    as FamilyEditNameViewStateModel
            // Only editName is replaced, so the alert, the waiting flag and the main state stay as
            // they were.
            this.viewState.value = viewState.copy(
                editName = editNameModel.getState()
            )
        }
    }

    private suspend fun removeMember() {
        startWaiting()
        withViewStateModel { model ->
            val validationErrors = model.removeMember()
            // This runs before the success check, so even a failed removal clears waiting and
            // shows the first error as an alert.
            updateViewState(validationErrors)
            if (validationErrors.hasErrors.not()) {
                // Set before the emit, so a refresh that finds the removed member's model missing
                // returns instead of fetching the member again.
                memberRemoved = true
                familyDataSync.emit(Unit)
                navigationHub.awaitReady()
            }
        }
    }

    private suspend fun saveNameChanges() {
        val state = viewState.value
        if (state is MemberDetailsScreenState.FatalError || state == MemberDetailsScreenState.Initializing) {
            Timber.e("Unexpected state for saving name change: ${viewStateFlow.value}")
            return
        }
        val readyState = state as MemberDetailsScreenState.Ready
        // With no edit in progress, the save quietly does nothing.
        val editNameState = readyState.editName ?: return
        val model = getFamilyViewStateModel.execute(
            editNameState.identifier
        ) as FamilyEditNameViewStateModel

        startWaiting()

        val validationErrors = model.saveChanges()
        // For example, if saveChanges returns two errors, the alert comes from the first one,
        // waiting turns false and editName is kept so the user can correct the name. With no
        // errors, the edit is closed and a sync is emitted.
        updateViewState(validationErrors)
        if (validationErrors.hasErrors.not()) {
            clearEditingFlag()
            familyDataSync.emit(Unit)
        }
    }

    private suspend fun saveSharedUnsharedState() {
        startWaiting()

        withViewStateModel { model ->
            val validationErrors = model.saveMemberChanges()
            updateViewState(validationErrors)
            if (validationErrors.hasErrors.not()) {
                familyDataSync.emit(Unit)
            }
        }
    }

    private suspend fun navigateBack() {
        navigationHub.awaitReady()
    }

    /**
     * Only the alert is cleared. Alerts are set only by updateViewState, which also sets waiting
     * to false, so waiting is already off.
     */
    private fun endWaiting() {
        clearWaitingFlag()
    }

    private suspend fun startEditName() {
        val state = viewState.value
        if (state is MemberDetailsScreenState.FatalError || state == MemberDetailsScreenState.Initializing) {
            Timber.e("Unexpected state for starting name change: ${viewStateFlow.value}")
            return
        }
        val readyState = state as MemberDetailsScreenState.Ready
        // The edit-name model comes from the details model for the current user. Its state is
        // copied into the Ready snapshot that was read above.
        withViewStateModel { model ->
            val editNameState = model.createEditNameViewStateModelForCurrentUser()
            viewState.value = readyState.copy(
                editName = editNameState.getState()
            )
        }
    }

    /**
     * Refusing here is invisible to callers, who go on to call their models anyway.
     */
    private fun startWaiting() {
        val state = viewState.value
        if (state == MemberDetailsScreenState.Initializing || state is MemberDetailsScreenState.FatalError) {
            Timber.e("Unexpected attempt to start waiting state")
            return
        }

        val readyState = state as MemberDetailsScreenState.Ready
        viewState.value = readyState.copy(waiting = true)
    }

    private suspend fun updateViewState(errors: ValidationErrorCollection? = null) {
        val state = viewState.value
        // On the first load, validation errors are ignored and the state comes entirely from
        // fetchViewState.
        if (state == MemberDetailsScreenState.Initializing) {
            viewState.value = fetchViewState(memberId)
            return
        }
        if (state is MemberDetailsScreenState.FatalError) {
            Timber.e("Unexpected view state update from within failure state")
            return
        }

        val readyState = state as MemberDetailsScreenState.Ready
        withViewStateModel { model ->
            val newState = model.getState()
            // A null or empty error collection gives a null alert, so every refresh also removes
            // any alert already showing.
            val alert = errors?.firstOrNull()?.let(::validationErrorAlertLabels)
            // editName is carried over unchanged, and waiting is always reset.
            this@MemberDetailsViewModel.viewState.value = readyState.copy(
                state = newState,
                alert = alert,
                waiting = false
            )
        }
    }

    private suspend fun withViewStateModel(block: suspend (FamilyMemberDetailsViewStateModel) -> Unit) {
        val state = viewState.value
        if (state == MemberDetailsScreenState.Initializing || state is MemberDetailsScreenState.FatalError) {
            Timber.e("Unexpected attempt to use the view state model without an identifier")
            return
        }
        val readyState = state as MemberDetailsScreenState.Ready
        val identifier = readyState.state.identifier
        // The nullable cast lets a missing model through as null, but a model of another type
        // throws.
        val model = getFamilyViewStateModel.execute(identifier) as FamilyMemberDetailsViewStateModel?
        if (model != null) {
            block(model)
            return
        }


        // Once the member is gone, block is skipped and the state is left untouched.
        if (memberRemoved) {
            // we already removed the member so there's no point in retrying here.
            return
        }

        // if we get here, it means the view state model fell out from under us.
        do {
            // This retries until compareAndSet succeeds, so a write from another coroutine between
            // the read and the set is not overwritten. The cast throws if the state has left Ready
            // in the meantime.
            val oldState = viewState.value as MemberDetailsScreenState.Ready
        } while (viewState.compareAndSet(oldState, oldState.copy(waiting = true)).not())
        // block never runs on this path. The whole state is replaced, which drops editName and the
        // alert, or ends as FatalError if the fetch returns null.
        viewState.value = fetchViewState(memberId)
    }

    private fun clearWaitingFlag() {
        val state = viewState.value
        if (state !is MemberDetailsScreenState.Ready) {
            return
        }

        // Only alert is cleared; waiting is not touched.
        this.viewState.value = state.copy(alert = null)
    }

    private fun clearEditingFlag() {
        val state = viewState.value
        if (state !is MemberDetailsScreenState.Ready) {
            return
        }

        // Closing the edit drops only editName, and the underlying edit model is left alone.
        this.viewState.value = state.copy(editName = null)
    }

    private suspend fun fetchViewState(memberId: String): MemberDetailsScreenState {
        // A null result is the only failure signal here, and it becomes a FatalError that carries
        // localized title and message strings.
        val state = fetchMemberDetailsViewState.execute(memberId)
        return if (state != null) {
            // A fresh Ready state holds the fetched state, with the other three fields set to
            // null, null and false.
            MemberDetailsScreenState.Ready(state, null, null, false)
        } else {
            MemberDetailsScreenState.FatalError(
                AndroidAlertLabels.create(
                    platformResources.getString(FamilyStringIds.FamilyLoadingFailedUnexpectedErrorTitlev2),
                    platformResources.getString(FamilyStringIds.FamilyLoadingFailedUnexpectedErrorMessagev2),
                )
            )
        }
    }
}
