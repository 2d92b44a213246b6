package ynab.auth.fragments

import android.app.Application
import app.invite.AuthAlertState
import app.invite.AuthErrorViewState
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import ynab.auth.AuthContext
import ynab.auth.AuthEntryPoint
import ynab.auth.AuthService
import ynab.auth.AuthService.AuthResult
import ynab.auth.compose.screens.OtpBackupViewState
import ynab.auth.compose.screens.VerificationEvent
import ynab.auth.navigation.AuthNavigationHub
import ynab.auth.usecases.LogInUseCase
import ynab.auth.usecases.LogOut
import ynab.shared_library_ui.BaseViewModel
import ynab.sharedlibrary.SLError
import ynab.userstore.LoggedInUser

class OtpBackupViewModel(
    private val application: Application,
    private val authContext: AuthContext,
    private val authService: AuthService,
    private val navigationHub: AuthNavigationHub,
    private val logIn: LogInUseCase,
    private val logOut: LogOut,
) : BaseViewModel<OtpBackupViewState>() {
    /**
     * When no backup code is stored, the field starts empty.
     */
    private val state = MutableStateFlow(
        OtpBackupViewState(
            code = authContext.state.backupCode.orEmpty(),
            isWaiting = false,
            authAlert = null,
            authError = null
        )
    )

    private val stateFlow: StateFlow<OtpBackupViewState> = state.asStateFlow()

    /**
     * With no replay or buffer, events emitted while nothing collects are dropped.
     */
    private val events = MutableSharedFlow<OtpBackupEvent>()
    private val eventFlow: SharedFlow<OtpBackupEvent> = events.asSharedFlow()

    /** Shows server errors from a failed operation and rethrows any other error */
    private fun handleOperationError(action: String, throwable: Throwable) {
        when (throwable) {
            is SLError.ServerException -> {
                Timber.e(throwable, "$action failed for user ${authContext.state.loggedInUser?.userId}")
                // Keeps an error that is already shown, so the first failure is the one the user
                // sees.
                state.update { oldState ->
                    oldState.copy(
                        authError = oldState.authError ?: AuthErrorViewState.fromServerError(
                            application,
                            throwable.serverError,
                            authContext.state.ssoProvider
                        )
                    )
                }
            }
            else -> throw throwable
        }
    }

    /** User pressed button to go to account settings screen with alert dialog */
    private fun handlePressedAccountSettingsButton() {
        // The alert is cleared before the event is emitted. Navigation waits until emit returns.
        viewModelScope.launch {
            state.update { it.copy(authAlert = null) }
            events.emit(OtpBackupEvent.OpenSettings)
            navigationHub.navigateToAccountSettings(authContext)
        }
    }

    /** User pressed button to access the help page */
    private fun handlePressedHelpButton() {
        viewModelScope.launch {
            events.emit(
                OtpBackupEvent.OpenUrl(
                    "https://support.example/two-step-verification#troubleshoot"
                )
            )
        }
    }

    /** User pressed button to verify the OTP with the entered backup code */
    private fun handlePressedVerifyButton() {
        viewModelScope.launch {
            // The backup code must be stored in authContext before each operation. Log in reads it
            // through credentials, and reset password requires it to be non-null.
            when (authContext.state.authEntryPoint) {
                AuthEntryPoint.AcceptInvite -> {
                    authContext.setBackupCode(state.value.code)
                    performAcceptInvite()
                }
                AuthEntryPoint.ResetPassword -> {
                    authContext.setBackupCode(state.value.code)
                    performResetPassword()
                }
                AuthEntryPoint.LogIn,
                AuthEntryPoint.SignUp,
                AuthEntryPoint.TestOtp -> {
                    authContext.setBackupCode(state.value.code)
                    performLogIn()
                }
            }
        }
    }

    /** A backup code was entered into the OTP code text field */
    private fun onCodeChanged(code: String) {
        state.update { it.copy(code = code) }
    }

    /** Attempts to log in and accept the invite using credentials provided in auth context */
    private suspend fun performAcceptInvite() {
        performLogIn(handleSyncErrorAsSuccess = { result ->
            // A sync error counts as success when a password reset is required
            result.requiresPasswordReset
        })
    }

    /** Manages state and error handling for an async operation */
    private suspend fun performAsyncOperation(
        description: String,
        operation: suspend () -> Unit
    ) {
        // The finally block always clears waiting, even when handleOperationError rethrows a
        // non-server error.
        state.update { it.copy(isWaiting = true) }
        try {
            operation()
        } catch (error: Throwable) {
            handleOperationError(description, error)
        } finally {
            state.update { it.copy(isWaiting = false) }
        }
    }

    /** Attempts to log in to the user account using the credentials in auth context */
    private suspend fun performLogIn(
        handleSyncErrorAsSuccess: suspend (AuthResult.SyncError) -> Boolean = { false }
    ) {
        performAsyncOperation("Log in") {
            // includeBackupCode = true makes the login use the code set in
            // handlePressedVerifyButton.
            when (val result = logIn.execute(authContext.state.toLoginCredentials(), sendAnalytics = true)) {
                is AuthResult.Success -> {
                    saveUserAndNavigate(result.loggedInUser)
                }
                is AuthResult.SyncError -> {
                    // Allow the caller to define which SyncError scenarios should succeed for their
                    // purposes.
                    if (handleSyncErrorAsSuccess(result)) {
                        saveUserAndNavigate(result.loggedInUser)
                    } else if (result.requiresOtp) {
                        // The result is applied to authContext before the alert is shown, so the
                        // context matches the server's reply. Here the error appears as an alert
                        // dialog rather than as authError.
                        authContext.applyAuthResult(result)
                        setServerError(result.error)
                    } else {
                        // The user is logged out before the error is reported whenever a sync
                        // error is neither accepted by the caller nor an OTP request.
                        logOut.logOut()
                        handleOperationError("Log in", result.error)
                    }
                }
                // A backup code is always sent, so the server should not ask for another code.
                // This is not a server error, so handleOperationError rethrows it after the
                // finally block clears waiting.
                AuthResult.OtpRequired -> {
                    throw IllegalStateException(
                        "Attempted log in with OTP resulted in OTP required error"
                    )
                }
                is AuthResult.Failure -> {
                    handleOperationError("Log in", result.throwable)
                }
            }
        }
    }

    /** Saves the logged in user and navigates to the OTP disabled screen */
    private suspend fun saveUserAndNavigate(loggedInUser: LoggedInUser) {
        authContext.setLoggedInUser(loggedInUser)
        navigationHub.navigate(OtpBackupDirections.otpBackupToOtpDisabled())
    }

    /** Attempts to reset the users password */
    private suspend fun performResetPassword() {
        performAsyncOperation("Reset password") {
            // A missing token, password or backup code throws IllegalArgumentException, which
            // handleOperationError rethrows instead of showing it.
            val token = requireNotNull(authContext.passwordResetToken)
            val password = requireNotNull(authContext.state.password)
            val backupCode = requireNotNull(authContext.state.backupCode)
            authService.resetPassword(token, password, backupCode)

            // Navigation happens only if resetPassword returned without throwing.
            navigationHub.navigate(OtpBackupDirections.otpBackupToOtpDisabled())
        }
    }

    /** Sets the auth alert for a server error and rethrows any other error */
    private fun setServerError(throwable: Throwable) {
        // Only server errors become an alert, and anything else propagates to
        // performAsyncOperation's catch.
        if (throwable is SLError.ServerException) {
            val alert = AuthAlertState.create(
                context = application,
                ssoProvider = authContext.state.ssoProvider,
                error = throwable.serverError,
                dismissedAction = VerificationEvent.DismissedAuthAlert,
                accountSettingsAction = VerificationEvent.PressedAccountSettingsButton
            )
            state.update { it.copy(authAlert = alert) }
        } else {
            throw throwable
        }
    }

    /** User dismissed the auth alert dialog */
    private fun handleDismissedAuthAlert() {
        viewModelScope.launch {
            // Removes the alert from the state after the user acknowledged it
            state.update { it.copy(authAlert = null) }
            // Dismissing the alert also leads to account settings, the same as the settings
            // button.
            navigationHub.navigateToAccountSettings(authContext)
        }
    }

    /** Removes an auth error state from the view */
    private fun clearError() {
        state.update { it.copy(authError = null) }
    }

    /* BaseViewModel implementations */

    fun getEvents() = eventFlow
    fun getState() = stateFlow

    fun onAction(action: VerificationEvent) {
        when (action) {
            VerificationEvent.DismissedAuthAlert -> handleDismissedAuthAlert()
            VerificationEvent.DismissedError -> clearError()
            VerificationEvent.PressedAccountSettingsButton -> handlePressedAccountSettingsButton()
            VerificationEvent.PressedHelpButton -> handlePressedHelpButton()
            VerificationEvent.PressedVerifyButton -> handlePressedVerifyButton()
            is VerificationEvent.UpdatedCode -> onCodeChanged(action.code)
        }
    }
}
