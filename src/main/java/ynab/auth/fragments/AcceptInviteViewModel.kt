/*
 * Drives the invite-acceptance screen: it builds an AcceptInviteViewState from the invite and
 * invitee data held in AuthContext, turns each ScreenAction into a state update, a navigation step
 * or a sign-up/log-in attempt, and reports errors back into the state. An email/password or SSO
 * credential is stored in AuthContext first, then either accepts the invite for a new account or
 * logs in to an existing one, depending on useExistingAccount. A successful result is saved and
 * handed to AcceptInviteHelper. The helper's alert states are collected from construction onward,
 * mirrored into the view state, and trigger navigation when they reach Completed or Cancelled.
 * Google and Apple SSO are started by emitting an event on eventFlow for the UI to act on, and
 * their results come back as SignUpGoogle, SignUpApple or FailedAppleSso actions.
 */
package ynab.auth.fragments

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.invite.AcceptInviteViewState as AcceptInviteHelperViewState
import app.invite.AuthErrorViewState
import app.navigation.NavigationManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import timber.log.Timber
import ynab.auth.AuthContext
import ynab.auth.AuthService
import ynab.auth.compose.screens.AcceptInviteViewState
import ynab.auth.compose.screens.ScreenAction
import ynab.auth.navigation.AuthNavigationHub
import ynab.auth.usecases.AcceptInviteUseCase
import ynab.auth.usecases.LogInUseCase
import ynab.auth.usecases.LogOut
import ynab.shared_library_ui.BaseViewModel
import ynab.sharedlibrary.SLError
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.userstore.LoggedInUser

/**
 * useExistingAccount is fixed for the life of this instance; switching to log-in mode navigates to
 * a new instance of the screen rather than changing this flag.
 */
class AcceptInviteViewModel(
    private val useExistingAccount: Boolean,
    private val application: Application,
    private val authContext: AuthContext,
    private val authNavigationHub: AuthNavigationHub,
    private val navigationHub: NavigationManager,
    private val acceptInvite: AcceptInviteUseCase,
    private val acceptInviteHelper: AcceptInviteHelper,
    private val logIn: LogInUseCase,
    private val logOut: LogOut
) : BaseViewModel<AcceptInviteViewState>() {
    /**
     * Initializers run in declaration order, so this block runs before the properties below. A
     * missing invite code, inviter email or inviter name therefore fails construction with
     * IllegalArgumentException, and the later !! never throws.
     */
    init {
        requireNotNull(authContext.acceptInviteCode)
        requireNotNull(authContext.state.inviterEmail)
        requireNotNull(authContext.state.inviterName)
    }

    private val inviteToken = authContext.acceptInviteCode!!
    private val inviteEmail = authContext.state.inviterEmail!!
    private val inviteName = authContext.state.inviterName!!

    /**
     * Assigned in the second init block, which runs after the invite fields above, so they are
     * already set when the initial state is built.
     */
    private val state: MutableStateFlow<AcceptInviteViewState>
    val viewState: StateFlow<AcceptInviteViewState>

    /**
     * Created with no replay and no buffer: an emit with no active collector is dropped, so the UI
     * must be collecting before an SSO button is pressed.
     */
    private val events = MutableSharedFlow<SsoLaunchAction>()
    val eventFlow: SharedFlow<SsoLaunchAction> = events.asSharedFlow()

    init {
        state =
            MutableStateFlow(
                AcceptInviteViewState(
                    useExistingAccount = useExistingAccount,
                    inviterEmail = inviteEmail,
                    inviterName = inviteName,
                    inviteeEmail = authContext.state.inviteeEmail ?: "",
                    inviteeName = authContext.state.inviteeName ?: "",
                    inviteePassword = authContext.state.password ?: "",
                    isWaiting = false,
                    codeError = null,
                    authError = null,
                    acceptInviteHelperViewState = AcceptInviteHelperViewState.Idle
                )
            )

        viewState = state.asStateFlow()

        // Runs in viewModelScope until the view model is cleared. Every helper state is copied
        // into the view state first; then Completed continues the post-auth navigation and
        // Cancelled returns to invite-code validation. Any other state only updates the view.
        acceptInviteHelper.alertStateFlow
            .onEach { newState ->
                state.update { old -> old.copy(acceptInviteHelperViewState = newState) }
                if (newState == AcceptInviteHelperViewState.Completed) {
                    authNavigationHub.navigateAfterAuth(authContext)
                } else if (newState == AcceptInviteHelperViewState.Cancelled) {
                    authNavigationHub.navigate(
                        directions = AcceptInviteFragmentDirections.actionAcceptInviteToValidateInviteCode()
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * The error is cleared before navigating up, so the dialog is not shown again if the view
     * state is observed later.
     */
    private fun handleDismissedInviteErrorCode() {
        viewModelScope.launch {
            state.update { old -> old.copy(authError = null) }
            authNavigationHub.navigateUp()
        }
    }

    /**
     * Only SLError.ServerException is turned into UI state; every other throwable is logged with
     * the invitee email and rethrown to the caller.
     */
    private fun handleAsyncError(
        operationName: String,
        throwable: Throwable
    ) {
        when (throwable) {
            is SLError.ServerException -> {
                state.update { old ->
                    old.copy(
                        authError = old.authError ?: AuthErrorViewState.fromServerError(
                            application,
                            throwable.serverError,
                            authContext.state.ssoProvider
                        )
                    )
                }
            }
            else -> {
                // Inside performAsyncOperation this rethrow leaves after the finally block has
                // reset isWaiting. From handleAction (Apple SSO) it is caught there.
                Timber.e(throwable, "$operationName failed for user ${authContext.state.inviteeEmail}")
                throw throwable
            }
        }
    }

    private fun handlePressedForgotPassword() {
        viewModelScope.launch {
            authNavigationHub.navigate(
                directions =
                AcceptInviteFragmentDirections.actionAcceptInviteToForgotPassword()
            )
        }
    }

    private fun handlePressedHelperAlertButton(action: ViewStateModelActionDescriptor) {
        viewModelScope.launch {
            acceptInviteHelper.handleAlertButton(action)
        }
    }

    /**
     * Opens this same screen again with useExistingAccount = true, clearing any auth error first.
     */
    private fun handlePressedLogInButton() {
        viewModelScope.launch {
            state.update { old -> old.copy(authError = null) }
            authNavigationHub.navigate(
                AcceptInviteFragmentDirections.actionAcceptInvite(
                    useExistingAccount = true
                )
            )
        }
    }

    private fun handlePressedSignUpEmailButton() {
        // The user entered an email and password
        viewModelScope.launch {
            // Reads the typed email and password at the moment the coroutine runs and stores them
            // as the credentials that performAcceptOrLogIn will use.
            authContext.setEmailCredentials(state.value.inviteeEmail, state.value.inviteePassword)
            performAcceptOrLogIn()
        }
    }

    private fun handlePressedSignUpGoogleButton() {
        viewModelScope.launch {
            // The token is empty at this point; the token from the SSO flow arrives through
            // ScreenAction.SignUpGoogle. The email from AuthContext takes priority over the typed
            // field.
            authContext.setGoogleSso("", authContext.state.inviteeEmail ?: state.value.inviteeEmail)
            // Start the Google SSO flow
            events.emit(SsoLaunchAction.LaunchGoogleSso)
        }
    }

    private fun handleSignUpApple(
        token: String,
        email: String,
        name: String?
    ) {
        viewModelScope.launch {
            // A null Apple name is stored as an empty string.
            authContext.setAppleSso(token, email, name ?: "")
            performAcceptOrLogIn()
        }
    }

    private fun handleSignUpGoogle(
        token: String,
        email: String
    ) {
        viewModelScope.launch {
            authContext.setGoogleSso(token, email)
            performAcceptOrLogIn()
        }
    }

    private fun updateEmail(email: String) {
        state.update { oldState -> oldState.copy(inviteeEmail = email) }
    }

    private fun updatePassword(password: String) {
        state.update { oldState -> oldState.copy(inviteePassword = password) }
    }

    private fun handlePressedSignUpAppleButton() {
        viewModelScope.launch {
            // As with Google, the token starts empty and the email from AuthContext is preferred
            // over the typed one. The real token comes back through ScreenAction.SignUpApple.
            authContext.setAppleSso("", authContext.state.inviteeEmail ?: state.value.inviteeEmail, "")
            // Start the Apple SSO flow
            events.emit(SsoLaunchAction.LaunchAppleSso(useExistingAccount))
        }
    }

    /**
     * Reads the invite code from AuthContext again rather than using inviteToken. The account is
     * new, so the user is saved with existingUser = false.
     */
    private suspend fun performAcceptInvite() {
        this.performAsyncOperation("Accept invite") {
            val code = requireNotNull(authContext.acceptInviteCode)
            val loggedInUser =
                acceptInvite.execute(
                    credentials = authContext.state.toLoginCredentials(),
                    inviteCode = code
                )

            saveLoggedInUser(loggedInUser = loggedInUser, existingUser = false)
        }
    }

    /**
     * useExistingAccount true means log in to an existing account, false means create one by
     * accepting the invite.
     */
    private suspend fun performAcceptOrLogIn() {
        if (useExistingAccount) {
            performLogIn()
        } else {
            performAcceptInvite()
        }
    }

    /**
     * Sets isWaiting to true around the operation and resets it in finally on every path. For
     * example, a ServerException leaves authError set, isWaiting false and returns normally, while
     * any other throwable is rethrown after isWaiting is reset and ends the launching coroutine.
     */
    private suspend fun performAsyncOperation(
        operationName: String,
        operation: suspend () -> Unit
    ) {
        state.update { old -> old.copy(isWaiting = true) }

        try {
            operation.invoke()
        } catch (throwable: Throwable) {
            handleAsyncError(operationName, throwable)
        } finally {
            state.update { old -> old.copy(isWaiting = false) }
        }
    }

    private suspend fun performLogIn() {
        performAsyncOperation("Log in") {
            // Success saves the user. SyncError saves the user only when a password reset is
            // required, and otherwise logs out and reports the error. Failure only reports.
            // OtpRequired moves to OTP confirmation without saving anything.
            when (val loginResult = logIn.execute(authContext.state.toLoginCredentials(), sendAnalytics = true)) {
                is AuthService.AuthResult.Success -> saveLoggedInUser(loginResult.loggedInUser, existingUser = true)
                is AuthService.AuthResult.SyncError -> {
                    if (loginResult.requiresPasswordReset) {
                        saveLoggedInUser(loginResult.loggedInUser, existingUser = true)
                    } else {
                        // Logout completes before the error is handled, so the session is already
                        // cleared even when handleAsyncError rethrows.
                        logOut.logOut()
                        handleAsyncError("Log in", loginResult.error)
                    }
                }
                is AuthService.AuthResult.Failure -> handleAsyncError("Log in", loginResult.throwable)
                AuthService.AuthResult.OtpRequired -> {
                    authNavigationHub.navigate(
                        directions = AcceptInviteFragmentDirections.actionAcceptInviteToOtpConfirmation()
                    )
                }
            }
        }
    }

    /**
     * The user is stored in AuthContext before the helper starts. The helper's resulting states
     * reach the collector set up in init, which performs the final navigation.
     */
    private suspend fun saveLoggedInUser(
        loggedInUser: LoggedInUser,
        existingUser: Boolean
    ) {
        authContext.setLoggedInUser(loggedInUser)
        acceptInviteHelper.start(loggedInUser.email, loggedInUser.userId, existingUser)
    }

    /**
     * Clears both inline errors together, so dismissing one also hides the other.
     */
    private fun clearInlineError() {
        state.update { old -> old.copy(codeError = null, authError = null) }
    }

    private fun dismissHelperAlert() {
        viewModelScope.launch {
            acceptInviteHelper.dismissAlert()
        }
    }

    /**
     * Every screen action comes through here. Most handlers launch in viewModelScope and return at
     * once. FailedAppleSso calls handleAsyncError inside runCatching: a server error is shown, and
     * any other error is logged and then discarded instead of propagating to the caller.
     */
    fun handleAction(action: ScreenAction) {
        when (action) {
            ScreenAction.DismissedInviteCodeError -> handleDismissedInviteErrorCode()
            ScreenAction.PressedLogInButton -> handlePressedLogInButton()
            ScreenAction.PressedSignUpEmailButton -> handlePressedSignUpEmailButton()
            ScreenAction.PressedSignUpGoogleButton -> handlePressedSignUpGoogleButton()
            ScreenAction.PressedSignUpAppleButton -> handlePressedSignUpAppleButton()
            ScreenAction.PressedTermsOfService -> navigationHub.clear()
            ScreenAction.PressedPrivacyPolicy -> navigationHub.start()
            ScreenAction.PressedForgotPasswordButton -> handlePressedForgotPassword()
            is ScreenAction.UpdatedEmail -> updateEmail(action.email)
            is ScreenAction.UpdatedPassword -> updatePassword(action.password)
            is ScreenAction.PressedHelperAlertButton -> handlePressedHelperAlertButton(action.action)
            is ScreenAction.DismissedHelperAlert -> dismissHelperAlert()
            is ScreenAction.FailedAppleSso -> runCatching { handleAsyncError("Apple SSO", action.throwable) }
            is ScreenAction.SignUpGoogle -> handleSignUpGoogle(action.token, action.email)
            is ScreenAction.SignUpApple -> handleSignUpApple(action.token, action.email, action.name)
            // DismissedError clears codeError as well as authError.
            ScreenAction.DismissedError -> clearInlineError()
        }
    }
}
