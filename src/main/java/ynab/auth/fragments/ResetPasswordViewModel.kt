/*
 * Keeps the reset-password screen state in one MutableStateFlow and gives the UI a read-only view
 * of it. onAction sends each AuthAction to a handler that either edits that state directly or
 * launches a coroutine in viewModelScope. Saving signs out, stores the email and new password,
 * then resets the password with the stored token. On success an alert is shown, and dismissing it
 * restarts login and navigates there. A server error requiring an OTP goes to OTP confirmation
 * instead; other server errors become an error view state.
 */
package ynab.auth.fragments

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.invite.AuthAlertButton
import app.invite.AuthAlertState
import app.invite.AuthErrorViewState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import ynab.auth.AuthContext
import ynab.auth.AuthEntryPoint
import ynab.auth.AuthService
import ynab.auth.StringResources
import ynab.auth.compose.screens.AuthAction
import ynab.auth.compose.screens.ResetPasswordViewState
import ynab.auth.navigation.AuthNavigationHub
import ynab.shared_library_ui.BaseViewModel
import ynab.sharedlibrary.SLError
import ynab.ui_utils.StringResolver
import ynab.uicomponents.alertdialogs.YnabDialogButtonType

class ResetPasswordViewModel(
    private val application: Application,
    private val authContext: AuthContext,
    private val authService: AuthService,
    private val navigationHub: AuthNavigationHub,
    private val platformResources: StringResolver
) : BaseViewModel<ResetPasswordViewState>() {
    /**
     * The password field starts from any password already held in the auth context; if that is
     * null it starts empty.
     */
    private val stateFlow = MutableStateFlow(
        ResetPasswordViewState(
            authAlert = null,
            authError = null,
            isWaiting = false,
            password = authContext.state.password ?: ""
        )
    )

    val stateFlowReadOnly = stateFlow.asStateFlow()

    private fun showAuthAlert() {
        // The alert's only button carries DismissedAuthAlert, so pressing it comes back through
        // onAction into handleDismissedAuthAlert.
        val alert = AuthAlertState<AuthAction>(
            title = platformResources.getString(StringResources.resetPasswordAlertTitle),
            body = platformResources.getString(StringResources.resetPasswordAlertMessage),
            buttons = listOf(
                AuthAlertButton(
                    type = YnabDialogButtonType.Regular,
                    text = platformResources.getString(StringResources.resetPasswordAlertButton),
                    action = AuthAction.DismissedAuthAlert
                )
            )
        )

        stateFlow.update {
            it.copy(authAlert = alert)
        }
    }

    private fun handleDismissedAuthAlert() {
        viewModelScope.launch {
            // The alert is cleared before startAuth and navigation, so the dialog is gone by the
            // time the login screen opens.
            stateFlow.update {
                it.copy(authAlert = null)
            }

            authContext.startAuth(
                AuthEntryPoint.LogIn,
                email = authContext.state.email,
                password = authContext.state.password
            )

            navigationHub.navigate(
                ResetPasswordFragmentDirections.toLogIn()
            )
        }
    }

    /**
     * Runs on DismissedError and clears authError only; any authAlert stays as it is.
     */
    private fun clearAuthAlert() {
        stateFlow.update {
            it.copy(authError = null)
        }
    }

    private fun handlePressedReturnToLogInButton() {
        viewModelScope.launch {
            navigationHub.navigate(
                ResetPasswordFragmentDirections.toLogIn()
            )
        }
    }

    private fun handlePressedSavePasswordButton() {
        viewModelScope.launch {
            // isWaiting stays true for the whole request; the finally block resets it on success,
            // on a handled error and on a rethrown error.
            stateFlow.update {
                it.copy(isWaiting = true)
            }

            try {
                authService.signOut()
                // Credentials are stored before resetPassword, so they are already in the context
                // when the flow moves on to OTP confirmation.
                authContext.setEmailCredentials(
                    email = authContext.state.email ?: "",
                    password = stateFlow.value.password
                )

                authService.resetPassword(
                    token = requireNotNull(authContext.passwordResetToken),
                    password = stateFlow.value.password,
                    otp = null
                )

                showAuthAlert()
            } catch (e: SLError.ServerException) {
                // This server error id is the only one that leads to OTP confirmation; no error
                // state is set in that case.
                if (e.serverError.id == "user_otp_required") {
                    navigationHub.navigate(
                        ResetPasswordFragmentDirections.toOtpConfirmation()
                    )
                } else {
                    Timber.e(e, "Reset password failed for user ${authContext.state.email}")

                    stateFlow.update {
                        it.copy(
                            authError = it.authError ?: AuthErrorViewState.fromServerError(
                                application,
                                e.serverError,
                                authContext.state.ssoProvider
                            )
                        )
                    }
                }
            } catch (e: Throwable) {
                Timber.e(e, "Password reset failed for user ${authContext.state.email}")
                // Other failures are logged and then rethrown from the coroutine; the finally
                // block still resets isWaiting.
                throw e
            } finally {
                stateFlow.update {
                    it.copy(isWaiting = false)
                }
            }
        }
    }

    private fun updatePassword(password: String) {
        stateFlow.update {
            it.copy(password = password)
        }
    }

    fun onAction(action: AuthAction) {
        // The when branches cover five actions; each one changes state or navigates, and none
        // returns a value.
        when (action) {
            AuthAction.DismissedAuthAlert -> handleDismissedAuthAlert()

            AuthAction.DismissedError -> clearAuthAlert()

            is AuthAction.PressedReturnToLogInButton -> handlePressedReturnToLogInButton()

            AuthAction.PressedSavePasswordButton -> handlePressedSavePasswordButton()

            is AuthAction.UpdatedPassword -> updatePassword(action.password)
        }
    }
}
