/*
 * Runs the screen for one pending family invite. It loads the invite's details on the given
 * dispatcher, publishes them through a StateFlow, and turns button presses into resend or revoke
 * calls on a shared view state model. The init block does the first load and then listens on
 * familyDataSync, so every emit on that flow reruns updateViewState, including the ones this class
 * sends after a successful resend or revoke. The state moves from Initializing to either
 * FatalError or Ready, and only Ready carries an alert and a waiting flag.
 */
package ynab.family

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.navigation.NavigationManager
import timber.log.Timber
import ynab.shared_library_ui.BaseViewModel
import ynab.shared_library_ui.validationErrorAlertLabels
import ynab.sharedlibrary.v8.ButtonViewStateModel
import ynab.sharedlibrary.v8.FamilyPendingInviteDetailsViewStateModel
import ynab.sharedlibrary.v8.ValidationErrorCollection
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.ui_utils.AndroidAlertLabels
import ynab.ui_utils.StringResolver

class PendingInviteDetailsViewModel(
    private val jsDispatcher: CoroutineDispatcher,
    private val fetchInviteDetailsViewState: FetchInviteDetailsViewStateUseCase,
    private val getFamilyViewStateModel: GetFamilyViewStateModelUseCase,
    private val navigationHub: NavigationManager,
    private val familyDataSync: MutableSharedFlow<Unit>,
    private val inviteId: String,
    private val platformResources: StringResolver,
) :
    BaseViewModel<PendingInviteDetailsState>() {

    // When set, the next view state update also refetches the invite details
    private var alertCardShown: Boolean = false

    /**
     * Starts as Initializing, so the first updateViewState call does a full fetch instead of a
     * refresh.
     */
    private val mutableViewState =
        MutableStateFlow<PendingInviteDetailsState>(PendingInviteDetailsState.Initializing)

    /**
     * Only fetchViewState sets this. It stays null until the first successful fetch, and also when
     * the lookup by identifier gives null.
     */
    private var viewStateModel: FamilyPendingInviteDetailsViewStateModel? = null

    val viewState = mutableViewState.asStateFlow()

    /**
     * Only a Ready state holds an alert, so Initializing and FatalError are left unchanged.
     */
    private fun clearAlert() {
        val currentState = mutableViewState.value
        if (currentState is PendingInviteDetailsState.Ready) {
            mutableViewState.value = currentState.copy(alert = null)
        }
    }

    private fun clearAlertState() {
        clearAlert()
    }

    private suspend fun navigateBack() {

        navigationHub.awaitReady()
    }

    /**
     * When the use case returns null, this returns FatalError with the help and can't-load labels.
     * Otherwise it returns Ready with no alert and waiting off, and also replaces viewStateModel
     * with the model looked up by the details' identifier.
     */
    private suspend fun fetchViewState(inviteId: String): PendingInviteDetailsState {
        val pendingInviteDetails =
            fetchInviteDetailsViewState.execute(inviteId)
                ?: return PendingInviteDetailsState.FatalError(
                    AndroidAlertLabels.create(
                        platformResources.getString(
                            FamilyStringIds.stringHelp
                        ),
                        platformResources.getString(
                            FamilyStringIds.cantLoadFamilySharingAndPrivacySettings
                        ),
                    ),
                )

        return PendingInviteDetailsState.Ready(
            state = pendingInviteDetails,
            alert = null,
            waiting = false,
        ).also {
            viewStateModel =
                getFamilyViewStateModel.execute(pendingInviteDetails.identifier) as FamilyPendingInviteDetailsViewStateModel?
        }
    }

    private suspend fun handle(action: InviteMemberInitAction.PressedButton) {
        // Throws if no fetch has filled viewStateModel yet, so button presses depend on a prior
        // successful load.
        val viewStateModel = viewStateModel!!
        val buttonViewStateModel =
            viewStateModel.getViewStateModelForIdentifier(action.identifier) as ButtonViewStateModel

        // The button model hears about every press before dispatch. Any action other than resend
        // or revoke only refreshes the state.
        buttonViewStateModel.pressed()

        when (action.action) {
            ViewStateModelActionDescriptor.FamilyResendInvitation -> resendInvitation()
            ViewStateModelActionDescriptor.FamilyRevokeInvitation -> revokeInvitation()
            else -> updateViewState(null)
        }
    }

    private suspend fun resendInvitation() {
        // Marks a Ready state as waiting, and updateViewState clears the flag when it copies the
        // refreshed state.
        startWaiting()

        val viewStateModel = viewStateModel ?: return

        val validationErrorCollection = viewStateModel.resendInvite()

        updateViewState(validationErrorCollection)

        // When there are errors, the alert set by updateViewState stays visible and no sync event
        // is sent.
        if (validationErrorCollection?.hasErrors == true) {
            return
        }

        // This emit also reaches the collector started in init, so another refresh follows.
        familyDataSync.emit(Unit)

        // Read after the refresh, so the flag is set only when the new Ready state shows an alert
        // card.
        alertCardShown = viewState.value.run {
            this is PendingInviteDetailsState.Ready && state.alertCardViewState != null
        }
    }

    private suspend fun revokeInvitation() {
        startWaiting()

        val viewStateModel = viewStateModel ?: return

        val validationErrorCollection = viewStateModel.revokeInvite()

        updateViewState(validationErrorCollection)

        if (validationErrorCollection?.hasErrors == true) {
            return
        }

        familyDataSync.emit(Unit)

        navigationHub.awaitReady()
    }

    private fun startWaiting() {
        // Only a Ready state can wait, so other states are just logged.
        when (val currentState = mutableViewState.value) {
            PendingInviteDetailsState.Initializing, is PendingInviteDetailsState.FatalError -> {
                Timber.e("Unexpected attempt to start waiting state")
            }
            is PendingInviteDetailsState.Ready -> mutableViewState.value =
                currentState.copy(waiting = true)
        }
    }

    private suspend fun updateViewState(errors: ValidationErrorCollection?) {
        when (val currentState = mutableViewState.value) {
            PendingInviteDetailsState.Initializing -> mutableViewState.value =
                fetchViewState(inviteId)
            is PendingInviteDetailsState.FatalError -> Timber.e("Unexpected view state update from within failure state")
            is PendingInviteDetailsState.Ready -> {
                val viewStateModel = viewStateModel ?: return
                val viewState = viewStateModel.getState()
                // Only the first validation error becomes an alert. Null or empty errors clear the
                // current alert, so a successful refresh hides an earlier error.
                val alert = errors?.firstOrNull()?.let(::validationErrorAlertLabels)
                mutableViewState.value =
                    currentState.copy(state = viewState, waiting = false, alert = alert)

                // The flag is reset before the refetch, so each resend triggers at most one extra
                // fetch.
                if (alertCardShown) {
                    alertCardShown = false
                    fetchViewState(inviteId)
                }
            }
        }
    }

    /**
     * Turns each sync event into a refresh that carries no errors.
     */
    private inner class UpdateCollector : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            updateViewState(null)
        }
    }

    init {
        // collect does not return while the scope is active, so the first load has to run before
        // it.
        viewModelScope.launch(jsDispatcher) {
            updateViewState(null)
            familyDataSync.collect(UpdateCollector())
        }
    }

    /**
     * Each action runs in its own coroutine in viewModelScope on jsDispatcher, the same dispatcher
     * as the sync collector.
     */
    fun handle(action: InviteMemberInitAction) {
        viewModelScope.launch(jsDispatcher) {
            when (action) {
                InviteMemberInitAction.DismissedAlert -> clearAlertState()
                is InviteMemberInitAction.PressedButton -> handle(
                    action,
                )
                InviteMemberInitAction.DismissInitializationFailure -> navigateBack()
            }
        }
    }
}
