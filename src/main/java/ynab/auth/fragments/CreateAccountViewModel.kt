/*
 * Backs the create-account screen by keeping the typed email, password, waiting flag and error
 * dialog in a StateFlow, and by turning screen events from onAction into writes on the shared
 * AuthContext. Apple and Google button presses store partial SSO details in AuthContext and emit a
 * launch target on events so the UI can start the provider flow. The provider result comes back as
 * a SignUpApple or SignUpGoogle event, which stores the token and runs performSignUp. Credentials
 * must be written to AuthContext before performSignUp runs, because it reads them from
 * authContext.state rather than from the view state.
 */
package ynab.auth.fragments

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsEvent
import app.invite.AuthErrorViewState
import app.navigation.NavigationManager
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
import ynab.auth.compose.screens.CreateAccountViewState
import ynab.auth.compose.screens.LogInEvent
import ynab.auth.compose.screens.SignUpFailure
import ynab.auth.navigation.AuthNavigationHub
import ynab.auth.usecases.SignUpUseCase
import ynab.category_wizard.domain.CategoryWizardRepository
import ynab.category_wizard.domain.WizardState
import ynab.shared_library_ui.BaseViewModel
import ynab.sharedlibrary.SLError

internal class CreateAccountViewModel(
    private val application: Application,
    private val authContext: AuthContext,
    private val authNavigationHub: AuthNavigationHub,
    private val navigationHub: NavigationManager,
    private val signUp: SignUpUseCase,
    private val wizardRepository: CategoryWizardRepository,
    private val analytics: AnalyticsTracker,
) : BaseViewModel<CreateAccountViewState>() {

    /**
     * Email and password start from AuthContext, so credentials entered earlier in the auth flow
     * reappear here. isDebugOptionAvailable is read only once, when the view model is built.
     */
    private val mutableState = MutableStateFlow(
        CreateAccountViewState(
            email = authContext.state.email.orEmpty(),
            password = authContext.state.password.orEmpty(),
            isWaiting = false,
            dialog = null,
            isDebugOptionAvailable = navigationHub.isActive(),
        )
    )
    val state: StateFlow<CreateAccountViewState> = mutableState.asStateFlow()

    /**
     * With default settings this flow has no replay and no buffer, so emit suspends until
     * collectors take the target, and a target emitted while nothing collects is lost.
     */
    private val eventChannel = MutableSharedFlow<SsoLaunchTarget>()
    val events: SharedFlow<SsoLaunchTarget> = eventChannel.asSharedFlow()

    private fun handlePressedSignUpAppleButton() {
        viewModelScope.launch {
            // The email already in AuthContext takes precedence; the typed email is used only when
            // the context has none.
            authContext.setAppleSso("", authContext.state.email ?: mutableState.value.email, "")
            eventChannel.emit(SsoLaunchTarget.LaunchAppleSso)
        }
    }

    private fun handlePressedSignUpEmailButton() {
        viewModelScope.launch {
            // The typed fields are copied into AuthContext first because performSignUp builds its
            // credentials from authContext.state.
            authContext.setEmailCredentials(mutableState.value.email, mutableState.value.password)
            performSignUp()
        }
    }

    private fun handlePressedSignUpGoogleButton() {
        viewModelScope.launch {
            authContext.setGoogleSso("", authContext.state.email ?: mutableState.value.email)
            eventChannel.emit(SsoLaunchTarget.LaunchGoogleSso)
        }
    }

    private fun handleSignUpApple(token: String, email: String, name: String?) {
        viewModelScope.launch {
            authContext.setAppleSso(token, email, name.orEmpty())
            performSignUp()
        }
    }

    private fun handleSignUpGoogle(token: String, email: String) {
        viewModelScope.launch {
            authContext.setGoogleSso(token, email)
            performSignUp()
        }
    }

    private fun handlePressedContinueToLogIn() {
        // The current email, password, backup code, reset token and invite code are carried into a
        // new LogIn auth start, so the log-in screen begins with them.
        clearError()

        authContext.startAuth(
            AuthEntryPoint.LogIn,
            authContext.state.email,
            authContext.state.password,
            authContext.state.backupCode,
            authContext.passwordResetToken,
            authContext.acceptInviteCode,
        )
        viewModelScope.launch {
            authNavigationHub.navigate(CreateAccountDirections.continueToLogIn())
        }
    }

    private fun handlePressedDebugButton() {
        // isActive is checked again at press time instead of relying on the flag captured in the
        // initial state.
        if (navigationHub.isActive()) {
            viewModelScope.launch {
                authNavigationHub.navigate(CreateAccountDirections.defaultAction())
            }
        }
    }

    /**
     * FailedAppleSso calls handleSignUpError without a wizard flag, so it defaults to false and a
     * server error there always shows the AuthError dialog, never AccountAlreadyExists.
     */
    fun onAction(action: LogInEvent) = when (action) {
        LogInEvent.PressedSignUpAppleButton -> handlePressedSignUpAppleButton()
        is LogInEvent.SignUpApple -> handleSignUpApple(action.token, action.email, action.name)
        LogInEvent.PressedSignUpEmailButton -> handlePressedSignUpEmailButton()
        LogInEvent.PressedSignUpGoogleButton -> handlePressedSignUpGoogleButton()
        is LogInEvent.SignUpGoogle -> handleSignUpGoogle(action.token, action.email)
        is LogInEvent.FailedAppleSso -> runCatching { handleSignUpError("Apple SSO", action.throwable) }
        is LogInEvent.UpdatedEmail -> updateEmail(action.email)
        is LogInEvent.UpdatedPassword -> updatePassword(action.password)
        LogInEvent.PressedContinueToLogIn -> handlePressedContinueToLogIn()
        LogInEvent.PressedPrivacyPolicy -> navigationHub.start()
        LogInEvent.PressedTermsOfService -> navigationHub.clear()
        LogInEvent.PressedDebugButton -> handlePressedDebugButton()
        LogInEvent.DismissedDialog -> clearError()
    }

    private fun updateEmail(email: String) {
        mutableState.update { it.copy(email = email) }
    }

    private fun updatePassword(password: String) {
        mutableState.update { it.copy(password = password) }
    }

    /**
     * isWaiting is reset in finally, so it clears on success, on a handled server error and on a
     * rethrown error. Coroutine cancellation is also a Throwable, so it enters the catch and is
     * rethrown by handleSignUpError.
     */
    private suspend fun performAsyncOperation(description: String, block: suspend () -> Unit) {
        mutableState.update { it.copy(isWaiting = true) }
        try {
            block()
        } catch (e: Throwable) {
            // The wizard state decides which failure dialog is shown.
            val hasUserCompletedWizard = wizardRepository.getState() is WizardState.Completed

            handleSignUpError(description, e, hasUserCompletedWizard)
        } finally {
            mutableState.update { it.copy(isWaiting = false) }
        }
    }

    private suspend fun performSignUp() {
        performAsyncOperation("Sign up") {
            // The user is stored in AuthContext before navigateAfterAuth, which receives that
            // context to decide where to go.
            val user = signUp.execute(authContext.state.toLoginCredentials())
            authContext.setLoggedInUser(user)
            authNavigationHub.navigateAfterAuth(authContext)
        }
    }

    private fun clearError() {
        mutableState.update { it.copy(dialog = null) }
    }

    private fun handleSignUpError(
        action: String,
        throwable: Throwable,
        hasUserCompletedWizard: Boolean = false,
    ) {
        if (throwable is SLError.ServerException) {
            // Example: server id "email_taken" with the wizard completed gives
            // AccountAlreadyExists and logs an analytics event. The same id with the wizard not
            // completed, or any other id, gives an AuthError built from the server error and the
            // current SSO provider.
            val failure = if (
                (throwable.serverError.id == "email_taken" || throwable.serverError.id == "base_credential_connected") &&
                hasUserCompletedWizard
            ) {
                analytics.logEvent2(AnalyticsEvent.TriggeredCategoryWizardExistingAccountError)
                SignUpFailure.AccountAlreadyExists
            } else {
                SignUpFailure.AuthError(
                    AuthErrorViewState.fromServerError(
                        application,
                        throwable.serverError,
                        authContext.state.ssoProvider
                    )
                )
            }
            // A dialog already showing is kept, so the first failure stays on screen until
            // DismissedDialog clears it.
            mutableState.update { it.copy(dialog = it.dialog ?: failure) }
        } else {
            // The log line names the action, either "Sign up" or "Apple SSO", and the email held
            // in AuthContext.
            Timber.e(throwable, "$action failed for user ${authContext.state.email}")
            // Errors other than server errors are logged and rethrown. From performAsyncOperation
            // the finally block still clears isWaiting first; from FailedAppleSso onAction
            // catches it.
            throw throwable
        }
    }
}
