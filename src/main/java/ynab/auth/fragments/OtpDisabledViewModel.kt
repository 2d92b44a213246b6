/*
 * Holds the state of a dismissible auth screen and decides where the user goes after dismissing
 * it. Every state emitted by acceptInviteHelper is copied into the state flow, and Completed or
 * Cancelled also triggers navigation. UI actions enter through onAction, and each handler launches
 * its own coroutine. Dismissing branches on the auth entry point: accept-invite restarts the
 * helper, reset-password shows an alert whose button starts a fresh login, and any other entry
 * point navigates on after auth.
 */
package ynab.auth.fragments

import androidx.lifecycle.viewModelScope
import app.invite.AcceptInviteViewState
import app.invite.AuthAlertButton
import app.invite.AuthAlertState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ynab.auth.AuthContext
import ynab.auth.AuthEntryPoint
import ynab.auth.StringResources
import ynab.auth.compose.screens.AlertAction
import ynab.auth.compose.screens.OtpDisabledViewState
import ynab.auth.navigation.AuthNavigationHub
import ynab.shared_library_ui.BaseViewModel
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.ui_utils.StringResolver
import ynab.uicomponents.alertdialogs.YnabDialogButtonType

@Suppress("TooManyFunctions")
internal class OtpDisabledViewModel(
    private val authContext: AuthContext,
    private val navigationHub: AuthNavigationHub,
    private val platformResources: StringResolver,
    private val acceptInviteHelper: AcceptInviteHelper
) : BaseViewModel<OtpDisabledViewState>() {

    /**
     * Starts idle with no alert. Only this class writes it; the UI reads the read-only view
     * exposed as state.
     */
    private val _state = MutableStateFlow(
        OtpDisabledViewState(
            acceptInviteHelperViewState = AcceptInviteViewState.Idle,
            authAlert = null
        )
    )
    val state: StateFlow<OtpDisabledViewState> = _state.asStateFlow()

    init {
        // Collection is tied to viewModelScope, so it stops when the view model is cleared. State
        // is updated before any navigation, so Completed and Cancelled also end up in state.
        acceptInviteHelper.alertStateFlow.onEach { helperState ->
            _state.update { it.copy(acceptInviteHelperViewState = helperState) }
            when (helperState) {
                AcceptInviteViewState.Completed ->
                    navigationHub.navigateAfterAuth(authContext)
                AcceptInviteViewState.Cancelled ->
                    navigationHub.navigate(AcceptInviteDirections.actionToValidateInviteCode())
                else -> {}
            }
        }.launchIn(viewModelScope)
    }

    fun onAction(action: AlertAction) {
        when (action) {
            AlertAction.Dismissed -> handleDismiss()
            AlertAction.DismissedAuthAlert -> handleDismissedAuthAlert()
            is AlertAction.DismissedHelperAlert -> handleDismissedHelperAlert()
            is AlertAction.PressedHelperAlertButton -> handlePressedHelperAlertButton(action.action)
        }
    }

    private fun handleDismiss() {
        viewModelScope.launch {
            when (authContext.state.authEntryPoint) {
                // checkNotNull throws IllegalStateException inside the launched coroutine if there
                // is no logged-in user or its email or userId is null.
                AuthEntryPoint.AcceptInvite ->
                    acceptInviteHelper.start(
                        checkNotNull(authContext.state.loggedInUser?.email),
                        checkNotNull(authContext.state.loggedInUser?.userId),
                        true
                    )
                AuthEntryPoint.ResetPassword -> showAcceptInviteAlert()
                else -> navigationHub.navigateAfterAuth(authContext)
            }
        }
    }

    private fun showAcceptInviteAlert() {
        val alert = AuthAlertState<AlertAction>(
            title = platformResources.getString(StringResources.authAlertHeading),
            body = platformResources.getString(StringResources.authAlertMessage),
            buttons = listOf(
                AuthAlertButton(
                    type = YnabDialogButtonType.Regular,
                    text = platformResources.getString(StringResources.authAlertButtonText),
                    action = AlertAction.DismissedAuthAlert
                )
            )
        )

        // The alert's only button carries DismissedAuthAlert, so pressing it comes back through
        // onAction to handleDismissedAuthAlert.
        _state.update { state -> state.copy(authAlert = alert) }
    }

    private fun handleDismissedAuthAlert() {
        viewModelScope.launch {
            // The alert is cleared first. Auth then restarts at LogIn with the current email, and
            // only after that does navigation to login happen.
            _state.update { state -> state.copy(authAlert = null) }
            authContext.startAuth(
                AuthEntryPoint.LogIn,
                email = authContext.state.email,
            )
            navigationHub.navigate(AcceptInviteDirections.actionToLogIn())
        }
    }

    /**
     * Helper alert actions are passed to the helper; any state it produces returns through the
     * flow collected in init.
     */
    private fun handleDismissedHelperAlert() {
        viewModelScope.launch {
            acceptInviteHelper.dismissAlert()
        }
    }

    private fun handlePressedHelperAlertButton(action: ViewStateModelActionDescriptor) {
        viewModelScope.launch {
            acceptInviteHelper.handleAlertButton(action)
        }
    }
}
