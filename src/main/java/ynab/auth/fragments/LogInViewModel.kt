/*
 * Drives the log-in screen. User input goes in through handleAction, and results come out as a
 * StateFlow of view state plus a SharedFlow of launch targets. Each log-in path first writes its
 * credentials into authContext. It then either emits a launch target for an external SSO flow or
 * calls performLogIn, which reads the credentials back from authContext.state. After that call,
 * the result is turned into navigation, an alert or an error in the view state.
 */
package ynab.auth.fragments

import app.invite.AuthAlertState
import app.invite.AuthErrorViewState
import android.app.Application
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.navigation.NavigationManager
import timber.log.Timber
import ynab.auth.AuthContext
import ynab.auth.AuthService.AuthResult
import ynab.auth.compose.screens.AuthEvent
import ynab.auth.compose.screens.LogInViewState
import ynab.auth.navigation.AuthNavigationHub
import ynab.auth.usecases.LogInUseCase
import ynab.auth.usecases.LogOut
import ynab.shared_library_ui.BaseViewModel
import ynab.sharedlibrary.SLError

class LogInViewModel(
        private val application: Application,
        private val authContext: AuthContext,
        private val authNavigationHub: AuthNavigationHub,
        private val navigationHub: NavigationManager,
        private val logIn: LogInUseCase,
        private val logOut: LogOut
) : BaseViewModel<LogInViewState>() {

    /**
     * Starts from the email and password already held by authContext, using empty strings when
     * they are null; the last argument comes from navigationHub.isActive().
     */
    private val state: MutableStateFlow<LogInViewState> = MutableStateFlow(
            LogInViewState(
                    authContext.state.email ?: "",
                    authContext.state.password ?: "",
                    false,
                    null,
                    null,
                    navigationHub.isActive()
            )
    )

    val uiState: StateFlow<LogInViewState> = state.asStateFlow()

    /**
     * Created with default settings, so it has no replay and no buffer. emit suspends until every
     * current collector has taken the value, and a value emitted with no collector is dropped.
     */
    private val events = MutableSharedFlow<LaunchTarget>()

    val launchTargets: SharedFlow<LaunchTarget> = events.asSharedFlow()

    /**
     * Each action is either applied to state right away or launched in viewModelScope, so the view
     * never waits on a log-in or navigation call.
     */
    fun handleAction(action: AuthEvent) {
        when (action) {
            AuthEvent.DismissedAuthAlert -> handleDismissedAuthAlert()
            AuthEvent.DismissedError -> clearError()
            is AuthEvent.FailedAppleSso -> runCatching { showError("Apple SSO", action.throwable) }
            AuthEvent.PressedAccountSettingsButton -> handlePressedAccountSettingsButton()
            is AuthEvent.PressedForgotPasswordButton -> handlePressedForgotPasswordButton()
            AuthEvent.PressedLogInAppleButton -> handlePressedLogInAppleButton()
            AuthEvent.PressedLogInEmailButton -> handlePressedLogInEmailButton()
            AuthEvent.PressedLogInGoogleButton -> handlePressedLogInGoogleButton()
            is AuthEvent.LogInApple -> handleLogInApple(action.token, action.email, action.name)
            is AuthEvent.LogInGoogle -> handleLogInGoogle(action.token, action.email)
            is AuthEvent.UpdatedEmail -> updateEmail(action.email)
            is AuthEvent.UpdatedPassword -> updatePassword(action.password)
            AuthEvent.PressedDebugButton -> handlePressedDebugButton()
        }
    }

    private fun clearError() {
        state.update { it.copy(authError = null) }
    }

    /**
     * Clears the alert before navigating on, so the alert is already gone from uiState when
     * navigation starts.
     */
    private fun handleDismissedAuthAlert() {
        viewModelScope.launch {
            state.update { it.copy(authAlert = null) }
            authNavigationHub.navigateAfterAuth(authContext)
        }
    }

    private fun handlePressedAccountSettingsButton() {
        viewModelScope.launch {
            state.update { it.copy(authAlert = null) }
            // The emit suspends until collectors receive it, so the account-settings launch is
            // handed off before navigateAfterAuth runs.
            events.emit(LaunchTarget.LaunchAccountSettings)
            authNavigationHub.navigateAfterAuth(authContext)
        }
    }

    private fun handlePressedLogInAppleButton() {
        viewModelScope.launch {
            // Stores the typed email under Apple SSO before the launch event; the token and name
            // arrive later through the LogInApple action.
            authContext.setAppleSso("", state.value.email, "")
            events.emit(LaunchTarget.LaunchAppleSso)
        }
    }

    private fun handlePressedLogInGoogleButton() {
        viewModelScope.launch {
            authContext.setGoogleSso("", state.value.email)
            events.emit(LaunchTarget.LaunchGoogleSso)
        }
    }

    private fun handlePressedLogInEmailButton() {
        viewModelScope.launch {
            // Copies the fields from view state into authContext because performLogIn builds its
            // credentials from authContext.state, not from uiState.
            authContext.setEmailCredentials(state.value.email, state.value.password)
            performLogIn()
        }
    }

    private fun handleLogInApple(token: String, email: String, name: String?) {
        viewModelScope.launch {
            // A missing name is stored as an empty string.
            authContext.setAppleSso(token, email, name ?: "")
            performLogIn()
        }
    }

    private fun handleLogInGoogle(token: String, email: String) {
        viewModelScope.launch {
            authContext.setGoogleSso(token, email)
            performLogIn()
        }
    }

    private fun handlePressedDebugButton() {
        // Does nothing unless navigationHub reports it is active; that same value also seeds the
        // initial view state.
        if (navigationHub.isActive()) {
            viewModelScope.launch {
                authNavigationHub.navigate(LogInFragmentDirections.actionLogInToDefaultDestination())
            }
        }
    }

    private fun updateEmail(email: String) {
        state.update { it.copy(email = email) }
    }

    private fun updatePassword(password: String) {
        state.update { it.copy(password = password) }
    }

    private fun handlePressedForgotPasswordButton() {
        // The error is cleared synchronously, before the coroutine starts. Only the email is
        // carried into authContext, with the password left empty, for the forgot-password screen.
        state.update { it.copy(authError = null) }
        viewModelScope.launch {
            authContext.setEmailCredentials(state.value.email, "")
            authNavigationHub.navigate(LogInFragmentDirections.actionLogInToForgotPassword())
        }
    }

    /**
     * Marks the view as waiting and runs the use case with the credentials from authContext. It
     * then handles each result case before clearing the waiting flag at the end.
     */
    private suspend fun performLogIn() {
        state.update { it.copy(isWaiting = true) }

        val result = logIn.execute(authContext.state.toLoginCredentials(), true)

        when (result) {
            is AuthResult.Success -> {
                // The user is stored before navigateAfterAuth, which receives the same
                // authContext.
                authContext.setLoggedInUser(result.loggedInUser)
                authNavigationHub.navigateAfterAuth(authContext)
            }
            is AuthResult.SyncError -> {
                // A retryable sync error keeps the user logged in and shows an alert; otherwise log out.
                if (result.canRetry) {
                    authContext.applyAuthResult(result)
                    handleServerException(result.error)
                } else {
                    // The user is logged out before the error is shown.
                    logOut.logOut()
                    showError("Log in", result.error)
                }
            }
            is AuthResult.Failure -> showError("Log in", result.throwable)
            AuthResult.OtpRequired -> authNavigationHub.navigate(LogInFragmentDirections.actionLogInToOtpConfirmation())
        }

        state.update { it.copy(isWaiting = false) }
    }

    /**
     * A server exception becomes an alert whose two buttons send DismissedAuthAlert and
     * PressedAccountSettingsButton back through handleAction. Any other throwable is rethrown to
     * the caller.
     */
    private fun handleServerException(throwable: Throwable) {
        when (throwable) {
            is SLError.ServerException -> {
                val authAlert = AuthAlertState.create(application,
                        authContext.state.ssoProvider,
                        throwable.serverError,
                        AuthEvent.DismissedAuthAlert,
                        AuthEvent.PressedAccountSettingsButton)
                state.update { it.copy(authAlert = authAlert) }
            }
            else -> throw throwable
        }
    }

    private fun showError(action: String, throwable: Throwable) {
        when (throwable) {
            is SLError.ServerException -> {
                // Keeps an error that is already showing. Only when authError is null is a new one
                // built from the server error and the current SSO provider.
                state.update { it.copy(
                        authError = it.authError ?: AuthErrorViewState.fromServerError(
                                application,
                                throwable.serverError,
                                authContext.state.ssoProvider
                        )
                        )
                }
            }
            else -> {
                // The message names the failed action, as passed by the caller, and the email in
                // authContext; the throwable is then rethrown.
                Timber.e(throwable, "$action failed for user ${authContext.state.email}")
                throw throwable
            }
        }
    }
}
