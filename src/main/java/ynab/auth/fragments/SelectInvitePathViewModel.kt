/*
 * Drives the screen where an invited user picks between joining with an existing account or
 * creating a new one, turning UI card actions into state updates, navigation and one-off events.
 * The UI sends every action through onAction, which dispatches to a private handler; most handlers
 * launch a coroutine in viewModelScope. A single MutableStateFlow holds the screen state. The
 * accept-invite helper and the init collector both feed that state, and the collector also
 * triggers post-auth navigation once the helper reports completion. The invitee details read at
 * construction must already be in authContext, or creating the view model throws.
 */
package ynab.auth.fragments

import androidx.lifecycle.viewModelScope
import app.invite.AcceptInviteViewState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import ynab.auth.AuthContext
import ynab.auth.JoinFamilyFactory
import ynab.auth.compose.screens.CardAction
import ynab.auth.compose.screens.SelectInvitePathViewState
import ynab.auth.navigation.AuthNavigationHub
import ynab.auth.usecases.LogOut
import ynab.shared_library_ui.BaseViewModel
import ynab.sharedlibrary.v8.JoinFamilyManager
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor

class SelectInvitePathViewModel(
    private val authContext: AuthContext,
    private val navigationHub: AuthNavigationHub,
    private val sharedLibrary: V8SharedLibrary,
    private val joinFamilyFactory: JoinFamilyFactory,
    private val acceptInviteHelper: AcceptInviteHelper,
    private val logOut: LogOut
) : BaseViewModel<SelectInvitePathViewState>() {

    /**
     * The three requireNotNull reads run during construction, so a missing logged-in user, invitee
     * name or invitee email makes creation fail with IllegalArgumentException rather than leaving
     * a half-built screen.
     */
    private val userId = requireNotNull(authContext.state.loggedInUser?.userId)
    private val userName = requireNotNull(authContext.state.inviteeName)
    private val userEmail = requireNotNull(authContext.state.inviteeEmail)
    /**
     * The existing-account email falls back to userEmail when authContext has none.
     */
    private val stateFlow = MutableStateFlow(
        SelectInvitePathViewState(
            inviterName = authContext.state.inviterName.orEmpty(),
            inviteeName = userName,
            existingAccountEmail = authContext.state.currentUserEmail ?: userEmail,
            acceptInviteHelperViewState = AcceptInviteViewState.Idle
        )
    )
    val state: StateFlow<SelectInvitePathViewState> = stateFlow.asStateFlow()

    /**
     * With the default settings (no replay and no extra buffer), emit returns at once and the
     * event is lost when nothing is collecting. When a collector is present, emit suspends until
     * that collector takes the event.
     */
    private val actionsFlow = MutableSharedFlow<SelectInvitePathEvent>()
    val events: SharedFlow<SelectInvitePathEvent> = actionsFlow.asSharedFlow()

    /**
     * Runs for the whole life of viewModelScope. Every helper state is copied into the screen
     * state first, so the UI shows Completed before navigation starts.
     */
    init {
        // Mirror the helper's state and move on once the invite has been accepted.
        acceptInviteHelper.alertStateFlow
            .onEach { acceptInviteHelperViewState ->
                stateFlow.update {
                    it.copy(acceptInviteHelperViewState = acceptInviteHelperViewState)
                }
                if (acceptInviteHelperViewState == AcceptInviteViewState.Completed) {
                    navigationHub.navigateAfterAuth(authContext)
                }
            }
            .launchIn(viewModelScope)
    }

    private suspend fun loadJoinFamilyManager(): JoinFamilyManager {
        return joinFamilyFactory.getOrCreateManager()
    }

    private fun handleDismissedAlertCard() {
        // Helper calls run on the shared library's jsDispatcher, as the other helper and manager
        // handlers do.
        viewModelScope.launch(sharedLibrary.jsDispatcher) {
            // The card is cleared here only when dismissAlert returns false. When it returns true,
            // this method leaves the screen state unchanged.
            if (!acceptInviteHelper.dismissAlert()) {
                stateFlow.update { current ->
                    current.copy(alertCardViewState = null)
                }
            }
        }
    }

    private fun handleTappedAlertCardButton(action: ViewStateModelActionDescriptor) {
        viewModelScope.launch(sharedLibrary.jsDispatcher) {
            // The helper sees every action before the when, and its result is used only in the
            // else branch. Because of that, only actions that neither this method nor the helper
            // handles get logged.
            val handled = acceptInviteHelper.handleAlertButton(action)
            when (action) {
                ViewStateModelActionDescriptor.FamilyUseCurrentAccount -> {
                    stateFlow.update {
                        it.copy(alertCardViewState = null)
                    }
                    // Starts the accept flow as an existing user with the logged-in account. The
                    // init collector later moves on when the helper reaches Completed. This throws
                    // if the user has logged out since construction.
                    acceptInviteHelper.start(
                        email = requireNotNull(authContext.state.loggedInUser?.email),
                        userId = requireNotNull(authContext.state.loggedInUser?.userId),
                        existingUser = true
                    )
                }
                ViewStateModelActionDescriptor.FamilyUseAnotherAccount -> {
                    // Logs out before navigating, so the accept-invite screen opens with
                    // useExistingAccount set to true and no current session.
                    logOut.logOut()
                    navigationHub.navigate(
                        SelectInvitePathDirections.actionSelectInvitePathToAcceptInvite(useExistingAccount = true)
                    )
                }
                else -> {
                    if (!handled) {
                        Timber.wtf("Unexpected action descriptor $action.")
                    }
                }
            }
        }
    }

    private fun handleTappedExistingAccountOptionButton() {
        viewModelScope.launch(sharedLibrary.jsDispatcher) {
            // With no signed-in email, this goes straight to the accept screen. Otherwise it shows
            // a confirmation card from the join-family manager, and that card's buttons are
            // handled in handleTappedAlertCardButton.
            if (authContext.state.currentUserEmail == null) {
                navigationHub.navigate(
                    SelectInvitePathDirections.actionSelectInvitePathToAcceptInvite(
                        useExistingAccount = true
                    )
                )
            } else {
                // The factory returns an existing manager or creates one, so repeated taps reuse
                // the same manager.
                val manager = loadJoinFamilyManager()
                val alertCardViewState = manager.getContinueJoinAsCurrentlySignedInAlertViewState(
                    acceptingUserEmail = authContext.state.currentUserEmail ?: userName,
                    inviteeName = userName,
                    inviterName = authContext.state.inviterName.orEmpty()
                )
                stateFlow.update { current ->
                    current.copy(
                        alertCardViewState = alertCardViewState
                    )
                }
            }
        }
    }

    private fun handleTappedHelpBanner() {
        // This runs on viewModelScope's default dispatcher because it only emits an event.
        viewModelScope.launch {
            actionsFlow.emit(
                SelectInvitePathEvent.OpenUrl("https://help.example/en_us/joining-together-as-an-existing-user-an-overview")
            )
        }
    }

    private fun handleTappedNewAccountOptionButton() {
        viewModelScope.launch {
            // Logs out and overwrites the stored email credentials before navigating with
            // useExistingAccount set to false.
            logOut.logOut()
            authContext.setEmailCredentials(email = "", password = "")
            navigationHub.navigate(
                SelectInvitePathDirections.actionSelectInvitePathToAcceptInvite(
                    useExistingAccount = false
                )
            )
        }
    }

    fun onAction(action: CardAction) {
        when (action) {
            is CardAction.DismissedAlertCard -> handleDismissedAlertCard()
            is CardAction.TappedAlertCardButton -> handleTappedAlertCardButton(action.action)
            CardAction.TappedExistingAccountOptionButton -> handleTappedExistingAccountOptionButton()
            CardAction.TappedHelpBanner -> handleTappedHelpBanner()
            CardAction.TappedNewAccountOptionButton -> handleTappedNewAccountOptionButton()
        }
    }
}
