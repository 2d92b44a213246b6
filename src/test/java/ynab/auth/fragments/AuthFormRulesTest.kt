package ynab.auth.fragments

import app.invite.AuthErrorViewState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ynab.auth.AuthService.AuthResult
import ynab.auth.R
import ynab.auth.compose.screens.AuthAction
import ynab.auth.compose.screens.AuthEvent
import ynab.auth.compose.screens.CreateAccountAction
import ynab.auth.compose.screens.LogInEvent
import ynab.auth.fragments.AuthViewModels.Companion.serverError
import ynab.auth.usecases.SignUpUseCase
import ynab.sharedlibrary.SLError

/** The sign-up, log-in, forgot- and reset-password forms: when they may be sent, and the error texts they show. */
@RunWith(RobolectricTestRunner::class)
class AuthFormRulesTest {
    private val vm = AuthViewModels()

    @After
    fun close() = vm.close()

    private fun logIn() = with(vm) { LogInViewModel(app, authContext, hub, navigation, logIn, logOut) }

    @Test
    fun aFormIsSentOnlyWithEveryFieldFilledAndNoRequestInFlight() {
        val logIn = logIn()
        logIn.handleAction(AuthEvent.UpdatedEmail("a@example.com"))
        logIn.handleAction(AuthEvent.UpdatedPassword("   "))
        assertFalse(logIn.uiState.value.canSubmit)
        logIn.handleAction(AuthEvent.UpdatedPassword("secret"))
        assertTrue(logIn.uiState.value.canSubmit)
        var sendableWhileWaiting = true
        vm.answers["signInWithOtp"] = { sendableWhileWaiting = logIn.uiState.value.canSubmit; AuthResult.Failure(SLError.ServerException(serverError(401, "user_password_invalid"))) }
        logIn.handleAction(AuthEvent.PressedLogInEmailButton)
        assertFalse(sendableWhileWaiting)
        assertTrue(logIn.uiState.value.canSubmit)
        logIn.handleAction(AuthEvent.UpdatedEmail(""))
        assertFalse(logIn.uiState.value.canSubmit)

        val signUp = with(vm) {
            CreateAccountViewModel(app, authContext, hub, navigation, SignUpUseCase(authService, analytics, logOut), wizard, analytics)
        }
        signUp.onAction(LogInEvent.UpdatedEmail(" "))
        signUp.onAction(LogInEvent.UpdatedPassword("a long password"))
        assertFalse(signUp.state.value.isSubmitEnabled())
        signUp.onAction(LogInEvent.UpdatedEmail("new@example.com"))
        assertTrue(signUp.state.value.isSubmitEnabled())

        val forgot = ForgotPasswordViewModel(vm.app, vm.authContext, vm.authService, vm.hub)
        forgot.onAction(CreateAccountAction.UpdatedEmail("\t"))
        assertFalse(forgot.state.value.isSubmittable)
        forgot.onAction(CreateAccountAction.UpdatedEmail("a@example.com"))
        assertTrue(forgot.state.value.isSubmittable)

        val reset = ResetPasswordViewModel(vm.app, vm.authContext, vm.authService, vm.hub, vm.strings)
        reset.onAction(AuthAction.UpdatedPassword(" "))
        assertFalse(reset.stateFlowReadOnly.value.isSubmittable)
        reset.onAction(AuthAction.UpdatedPassword("a new password"))
        assertTrue(reset.stateFlowReadOnly.value.isSubmittable)
    }

    @Test
    fun aRefusedLogInShowsTheServersTextOrOneThatNamesTheAccountsProvider() {
        val logIn = logIn()
        val title = vm.app.getString(R.string.auth_error_title)
        fun refuse(error: SLError.ServerError, press: AuthEvent = AuthEvent.PressedLogInEmailButton): AuthErrorViewState? {
            vm.answer("signInWithOtp", AuthResult.Failure(SLError.ServerException(error)))
            vm.answer("verifyOtp", AuthResult.Failure(SLError.ServerException(error)))
            logIn.handleAction(press)
            return logIn.uiState.value.authError
        }
        logIn.handleAction(AuthEvent.UpdatedEmail("a@example.com"))
        logIn.handleAction(AuthEvent.UpdatedPassword("wrong"))

        // A wrong password: the plain text, and the way to a new password.
        val wrongPassword = AuthErrorViewState(title, vm.app.getString(R.string.auth_error_message), true)
        assertEquals(wrongPassword, refuse(serverError(401, "user_password_invalid")))
        // The first error stays until it is dismissed.
        assertEquals(wrongPassword, refuse(serverError(500, "server_error", message = "Down for maintenance")))
        logIn.handleAction(AuthEvent.DismissedError)
        assertEquals(AuthErrorViewState(title, "Down for maintenance", false),
            refuse(serverError(500, "server_error", message = "Down for maintenance")))

        // A sign-in provider's refusal shows the provider's own words.
        logIn.handleAction(AuthEvent.DismissedError)
        assertEquals(AuthErrorViewState(title, "Your bank refused", false),
            refuse(serverError(422, "provider_refused", detail = "Your bank refused")))

        // An account that signs in with Google is told so when its Google sign-in is refused.
        logIn.handleAction(AuthEvent.DismissedError)
        assertEquals(AuthErrorViewState(title, vm.app.getString(R.string.auth_error_sso_message, "Google"), false),
            refuse(serverError(401, "sso_failed"), AuthEvent.LogInGoogle("token", "a@example.com")))
    }

    @Test
    fun forgotPasswordConfirmsTheMailOrShowsWhyItWasNotSent() {
        val forgot = ForgotPasswordViewModel(vm.app, vm.authContext, vm.authService, vm.hub)
        forgot.onAction(CreateAccountAction.UpdatedEmail("a@example.com"))
        vm.fail("requestLoginCode", serverError(404, "user_not_found", message = "No account uses that e-mail"))
        forgot.onAction(CreateAccountAction.PressedSendButton)
        assertEquals("No account uses that e-mail", forgot.state.value.authError?.message)
        assertFalse(forgot.state.value.showConfirmation)

        vm.answers.clear()
        forgot.onAction(CreateAccountAction.PressedSendButton)
        assertEquals("requestLoginCode" to listOf("a@example.com"), vm.calls.last())
        assertTrue(forgot.state.value.showConfirmation)
        // Back to log in, with the e-mail typed in the log-in form.
        forgot.onAction(CreateAccountAction.DismissedConfirmation)
        assertEquals(app.navigation.NavCommand.Up, vm.commands.last())
        assertEquals("a@example.com", vm.authContext.state.email)
    }
}
