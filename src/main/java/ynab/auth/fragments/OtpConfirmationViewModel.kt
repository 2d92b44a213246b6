package ynab.auth.fragments

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.invite.AcceptInviteViewState
import app.invite.AuthAlertState
import app.invite.AuthErrorViewState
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
import ynab.auth.AuthEntryPoint
import ynab.auth.AuthService
import ynab.auth.AuthService.AuthResult
import ynab.auth.compose.screens.OtpBackupEvent
import ynab.auth.compose.screens.OtpConfirmationViewState
import ynab.auth.navigation.AuthNavigationHub
import ynab.auth.usecases.LogInUseCase
import ynab.auth.usecases.LogOut
import ynab.sharedlibrary.SLError
import ynab.ui_utils.StringResolver

/**
 * Two-step verification: the user types the code from the authenticator app, and the flow that
 * asked for it (log in, reset password or accept invite) runs again with the code.
 */
class OtpConfirmationViewModel(
    private val application: Context,
    private val authContext: AuthContext,
    private val authService: AuthService,
    private val navigationHub: AuthNavigationHub,
    private val platformResources: StringResolver,
    private val acceptInviteHelper: AcceptInviteHelper,
    private val logIn: LogInUseCase,
    private val logOut: LogOut,
) : ViewModel() {

    private val mutableState = MutableStateFlow(
        OtpConfirmationViewState(
            code = authContext.state.otpCode.orEmpty(),
            isWaiting = false,
            authAlert = null,
            authError = null,
            acceptInviteHelperViewState = AcceptInviteViewState.Idle,
        )
    )
    val state: StateFlow<OtpConfirmationViewState> = mutableState.asStateFlow()

    private val eventFlow = MutableSharedFlow<AccountSettingsDirections>()
    val events: SharedFlow<AccountSettingsDirections> = eventFlow.asSharedFlow()

    init {
        acceptInviteHelper.alertStateFlow.onEach { helperState ->
            mutableState.update { it.copy(acceptInviteHelperViewState = helperState) }
            when (helperState) {
                AcceptInviteViewState.Completed -> navigationHub.navigateAfterAuth(authContext)
                AcceptInviteViewState.Cancelled ->
                    navigationHub.navigate(OtpConfirmationDirections.otpConfirmationToValidateInviteCode())
                else -> {}
            }
        }.launchIn(viewModelScope)
    }

    fun onAction(action: OtpBackupEvent) {
        when (action) {
            is OtpBackupEvent.UpdatedCode -> mutableState.update { it.copy(code = action.code) }
            OtpBackupEvent.PressedVerifyButton -> handlePressedVerifyButton()
            OtpBackupEvent.PressedHelpButton -> viewModelScope.launch {
                navigationHub.navigate(OtpConfirmationDirections.otpConfirmationToOtpBackup())
            }
            OtpBackupEvent.PressedAccountSettingsButton -> viewModelScope.launch {
                mutableState.update { it.copy(authAlert = null) }
                eventFlow.emit(AccountSettingsDirections.LaunchAccountSettings)
                navigationHub.navigateToAccountSettings(authContext)
            }
            OtpBackupEvent.DismissedAuthAlert -> mutableState.update { it.copy(authAlert = null) }
            OtpBackupEvent.DismissedError -> mutableState.update { it.copy(authError = null) }
            is OtpBackupEvent.DismissedHelperAlert -> viewModelScope.launch { acceptInviteHelper.dismissAlert() }
            is OtpBackupEvent.PressedHelperAlertButton -> viewModelScope.launch {
                acceptInviteHelper.handleAlertButton(action.action)
            }
        }
    }

    private fun handlePressedVerifyButton() {
        val code = mutableState.value.code
        if (code.isBlank() || mutableState.value.isWaiting) return
        authContext.setOtpCode(code)
        viewModelScope.launch {
            mutableState.update { it.copy(isWaiting = true) }
            try {
                when (authContext.state.authEntryPoint) {
                    AuthEntryPoint.ResetPassword -> performResetPassword(code)
                    else -> performLogIn()
                }
            } catch (error: SLError.ServerException) {
                showError(error)
            } finally {
                mutableState.update { it.copy(isWaiting = false) }
            }
        }
    }

    private suspend fun performResetPassword(code: String) {
        val token = requireNotNull(authContext.passwordResetToken)
        val password = requireNotNull(authContext.state.password)
        authService.resetPassword(token, password, code)
        navigationHub.navigate(OtpConfirmationDirections.otpConfirmationToLogIn())
    }

    private suspend fun performLogIn() {
        when (val result = logIn.execute(authContext.state.toLoginCredentials(), sendAnalytics = true)) {
            is AuthResult.Success -> {
                authContext.setLoggedInUser(result.loggedInUser)
                onSignedIn()
            }
            is AuthResult.SyncError -> {
                authContext.applyAuthResult(result)
                if (result.requiresOtp) {
                    // The server still refuses the code: ask again, with the way to the settings.
                    mutableState.update {
                        it.copy(
                            authAlert = AuthAlertState.create(
                                application,
                                authContext.state.ssoProvider,
                                result.error.serverError,
                                OtpBackupEvent.DismissedAuthAlert,
                                OtpBackupEvent.PressedAccountSettingsButton,
                            )
                        )
                    }
                } else {
                    logOut.logOut()
                    showError(result.error)
                }
            }
            // The code was sent, so a second request for it means the code was refused.
            AuthResult.OtpRequired -> mutableState.update { it.copy(code = "") }
            is AuthResult.Failure -> {
                val throwable = result.throwable
                if (throwable is SLError.ServerException) showError(throwable) else throw throwable
            }
        }
    }

    private suspend fun onSignedIn() {
        if (authContext.state.authEntryPoint == AuthEntryPoint.AcceptInvite) {
            val user = requireNotNull(authContext.state.loggedInUser)
            acceptInviteHelper.start(user.email, user.userId, existingUser = true)
        } else {
            navigationHub.navigateAfterAuth(authContext)
        }
    }

    private fun showError(error: SLError.ServerException) {
        Timber.e(error, "Two-step verification failed")
        mutableState.update {
            it.copy(
                authError = it.authError ?: AuthErrorViewState.fromServerError(
                    application,
                    error.serverError,
                    authContext.state.ssoProvider,
                )
            )
        }
    }
}
