/*
 * Drives the forgot-password screen: onAction routes each CreateAccountAction to a handler, and
 * every handler changes one MutableStateFlow that the screen reads through the read-only state.
 * The email starts from the auth context and is edited by UpdatedEmail. On PressedSendButton, the
 * email is stored in the context and sent to the auth service to request a login code, with
 * isWaiting set while the request runs. Success shows a confirmation; dismissing it stores the
 * email again and navigates up. Server errors become an authError that stays until DismissedError
 * clears it.
 */
package ynab.auth.fragments

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.invite.AuthErrorViewState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import ynab.auth.AuthContext
import ynab.auth.AuthService
import ynab.auth.compose.screens.CreateAccountAction
import ynab.auth.compose.screens.ForgotPasswordViewState
import ynab.auth.navigation.AuthNavigationHub
import ynab.shared_library_ui.BaseViewModel
import ynab.sharedlibrary.SLError

class ForgotPasswordViewModel(
    private val application: Application,
    private val authContext: AuthContext,
    private val authService: AuthService,
    private val navigationHub: AuthNavigationHub
) : BaseViewModel<ForgotPasswordViewState>() {

    /**
     * Seeded once at construction from the auth context's email, with orEmpty covering null; later
     * changes to the context are not picked up here.
     */
    private val mutableState = MutableStateFlow(ForgotPasswordViewState(authContext.state.email.orEmpty(), isWaiting = false, authError = null))

    val state: StateFlow<ForgotPasswordViewState> = mutableState.asStateFlow()

    private fun handleDismissedConfirmation() {
        viewModelScope.launch {
            mutableState.update { it.copy(showConfirmation = false) }
            authContext.setEmailCredentials(mutableState.value.email, "")
            navigationHub.navigateUp()
        }
    }

    private fun resetState() {
        mutableState.update {
            it.copy(authError = null)
        }
    }

    private fun handlePressedSendButton() {
        viewModelScope.launch {
            // Set before the request and reset in finally, so the waiting flag clears on success,
            // on a server error and when another throwable is rethrown.
            mutableState.update { it.copy(isWaiting = true) }
            try {
                authContext.setEmailCredentials(mutableState.value.email, "")
                authService.requestLoginCode(mutableState.value.email)
                // Only reached when requestLoginCode returns without throwing;
                // DismissedConfirmation later turns it off.
                mutableState.update { it.copy(showConfirmation = true) }
            } catch (ex: SLError.ServerException) {
                Timber.e(ex, "Forgot password failed for user ${authContext.state.email}")
                // Keep an already shown error rather than replacing it
                mutableState.update { it.copy(
                    authError = it.authError ?: AuthErrorViewState.fromServerError(
                        application,
                        ex.serverError,
                        authContext.state.ssoProvider
                    )
                ) }
            } catch (ex: Throwable) {
                // Other failures are logged and rethrown with authError left as it was; the
                // finally block still clears isWaiting before the throwable leaves the coroutine.
                Timber.e(ex, "Forgot password failed for user ${authContext.state.email}")
                throw ex
            } finally {
                mutableState.update { it.copy(isWaiting = false) }
            }
        }
    }

    private fun updateEmail(email: String) {
        mutableState.update { it.copy(email = email) }
    }

    fun onAction(action: CreateAccountAction) {
        when (action) {
            CreateAccountAction.DismissedConfirmation -> handleDismissedConfirmation()
            CreateAccountAction.DismissedError -> resetState()
            CreateAccountAction.PressedSendButton -> handlePressedSendButton()
            is CreateAccountAction.UpdatedEmail -> updateEmail(action.email)
        }
    }
}
