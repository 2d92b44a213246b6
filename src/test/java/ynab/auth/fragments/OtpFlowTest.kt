package ynab.auth.fragments

import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ynab.auth.AuthActivityResult
import ynab.auth.AuthEntryPoint
import ynab.auth.AuthResultType
import ynab.auth.AuthService.AuthResult
import ynab.auth.compose.screens.AuthAction
import ynab.auth.compose.screens.AuthEvent
import ynab.auth.compose.screens.OtpBackupEvent
import ynab.auth.compose.screens.VerificationEvent
import ynab.auth.fragments.AuthViewModels.Companion.serverError
import ynab.auth.fragments.AuthViewModels.Companion.user
import ynab.sharedlibrary.SLError

/**
 * Two-step verification: what a log-in's result leads to, the code and backup-code screens'
 * branches, and the reset password that asks for a code.
 */
@RunWith(RobolectricTestRunner::class)
class OtpFlowTest {
    private val vm = AuthViewModels()

    @After
    fun close() = vm.close()

    private fun syncError(status: Int, id: String) = AuthResult.SyncError(user, SLError.ServerException(serverError(status, id)))

    private fun codeScreen() = with(vm) {
        OtpConfirmationViewModel(app, authContext, authService, hub, strings,
            AcceptInviteHelper(strings, authContext, joinFamily, Dispatchers.Unconfined), logIn, logOut)
    }

    private fun signingIn(entryPoint: AuthEntryPoint = AuthEntryPoint.LogIn) = vm.authContext.apply {
        startAuth(entryPoint, acceptInviteCode = "invite-code", passwordResetToken = "reset-token")
        setEmailCredentials("a@example.com", "secret")
    }

    @Test
    fun aLogInsResultAsksForTheCodeKeepsAnExpiredSubscriptionSignedInOrLogsOut() {
        vm.startApp()
        signingIn()
        val logIn = with(vm) { LogInViewModel(app, authContext, hub, navigation, logIn, logOut) }
        vm.answer("signInWithOtp", AuthResult.OtpRequired)
        logIn.handleAction(AuthEvent.PressedLogInEmailButton)
        assertEquals(LogInFragmentDirections.actionLogInToOtpConfirmation().actionId, vm.navigatedTo())

        // An expired subscription signs in, with an alert; dismissing it ends the flow as that user.
        vm.answer("signInWithOtp", syncError(402, "subscription_expired"))
        logIn.handleAction(AuthEvent.PressedLogInEmailButton)
        assertNotNull(logIn.uiState.value.authAlert)
        assertEquals(0, vm.logOuts)
        logIn.handleAction(AuthEvent.DismissedAuthAlert)
        assertEquals(AuthActivityResult.Completed(AuthResultType.ExpiredSubscriptionUser, user), vm.awaitResult())

        // Any other sync error logs out again and shows the error.
        vm.answer("signInWithOtp", syncError(409, "sync_failed"))
        logIn.handleAction(AuthEvent.PressedLogInEmailButton)
        assertEquals(1, vm.logOuts)
        assertNotNull(logIn.uiState.value.authError)
    }

    @Test
    fun theCodeScreenSendsOnlyACodeAsksAgainWhenItIsRefusedAndSignsInWithTheRightOne() {
        vm.startApp()
        signingIn()
        val code = codeScreen()
        code.onAction(OtpBackupEvent.UpdatedCode("  "))
        code.onAction(OtpBackupEvent.PressedVerifyButton)
        assertTrue(vm.calls.isEmpty())

        vm.answer("signInWithOtp", AuthResult.OtpRequired)
        code.onAction(OtpBackupEvent.UpdatedCode("123456"))
        code.onAction(OtpBackupEvent.PressedVerifyButton)
        assertEquals("signInWithOtp" to listOf("a@example.com", "secret", "123456"), vm.calls.single())
        assertEquals("", code.state.value.code)

        vm.answer("signInWithOtp", AuthResult.Failure(SLError.ServerException(serverError(401, "otp_invalid", "That code has expired"))))
        code.onAction(OtpBackupEvent.UpdatedCode("111111"))
        code.onAction(OtpBackupEvent.PressedVerifyButton)
        assertEquals("That code has expired", code.state.value.authError?.message)

        code.onAction(OtpBackupEvent.PressedHelpButton)
        assertEquals(OtpConfirmationDirections.otpConfirmationToOtpBackup().actionId, vm.navigatedTo())

        vm.answer("signInWithOtp", AuthResult.Success(user))
        code.onAction(OtpBackupEvent.PressedVerifyButton)
        assertEquals(AuthActivityResult.Completed(AuthResultType.ExistingUser, user), vm.awaitResult())
    }

    @Test
    fun aBackupCodeSignsInAndAnExpiredAccountIsAlertedOrJoinsThePlanItWasInvitedTo() {
        val backup = OtpBackupViewModel(vm.app, signingIn(), vm.authService, vm.hub, vm.logIn, vm.logOut)
        backup.onAction(VerificationEvent.UpdatedCode("abcd-efgh"))
        vm.answer("signInWithOtp", AuthResult.Success(user))
        backup.onAction(VerificationEvent.PressedVerifyButton)
        assertEquals("signInWithOtp" to listOf("a@example.com", "secret", "abcd-efgh"), vm.calls.last())
        assertEquals(OtpBackupDirections.otpBackupToOtpDisabled().actionId, vm.navigatedTo())

        vm.commands.clear()
        vm.answer("signInWithOtp", syncError(402, "trial_expired"))
        backup.onAction(VerificationEvent.PressedVerifyButton)
        assertNotNull(backup.getState().value.authAlert)
        assertEquals(0, vm.logOuts)
        assertTrue(vm.commands.isEmpty())

        vm.answer("signInWithOtp", syncError(409, "sync_failed"))
        backup.onAction(VerificationEvent.PressedVerifyButton)
        assertEquals(1, vm.logOuts)
        assertNotNull(backup.getState().value.authError)

        // Joining a plan, the field starts empty (not with the invite's code).
        val invited = OtpBackupViewModel(vm.app, signingIn(AuthEntryPoint.AcceptInvite), vm.authService, vm.hub, vm.logIn, vm.logOut)
        assertEquals("", invited.getState().value.code)
        invited.onAction(VerificationEvent.UpdatedCode("abcd-efgh"))
        vm.answer("signInWithOtp", syncError(402, "trial_expired"))
        invited.onAction(VerificationEvent.PressedVerifyButton)
        assertEquals(OtpBackupDirections.otpBackupToOtpDisabled().actionId, vm.navigatedTo())
    }

    @Test
    fun aResetPasswordThatNeedsTheCodeSendsItWithTheNewPassword() {
        signingIn(AuthEntryPoint.ResetPassword)
        val reset = with(vm) { ResetPasswordViewModel(app, authContext, authService, hub, strings) }
        reset.onAction(AuthAction.UpdatedPassword("a new password"))
        vm.fail("resetPassword", serverError(403, "user_otp_required"))
        reset.onAction(AuthAction.PressedSavePasswordButton)
        assertEquals(ResetPasswordFragmentDirections.toOtpConfirmation().actionId, vm.navigatedTo())
        assertNull(reset.stateFlowReadOnly.value.authError)

        vm.answers.remove("resetPassword")
        val code = codeScreen()
        code.onAction(OtpBackupEvent.UpdatedCode("123456"))
        code.onAction(OtpBackupEvent.PressedVerifyButton)
        assertEquals("resetPassword" to listOf("reset-token", "a new password", "123456"), vm.calls.last())
        assertEquals(OtpConfirmationDirections.otpConfirmationToLogIn().actionId, vm.navigatedTo())
    }
}
