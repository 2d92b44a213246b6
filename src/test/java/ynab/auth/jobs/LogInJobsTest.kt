package ynab.auth.jobs

import android.app.Activity
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ynab.app.login.AppAuthActivity
import ynab.app.start.AppRun
import ynab.app.start.ServerRun
import ynab.auth.jobs.AuthScreens.await
import ynab.auth.jobs.AuthScreens.click
import ynab.auth.jobs.AuthScreens.crashes
import ynab.auth.jobs.AuthScreens.landingPage
import ynab.auth.jobs.AuthScreens.screen
import ynab.auth.jobs.AuthScreens.started
import ynab.auth.jobs.AuthScreens.texts
import ynab.auth.putInjectedAuth

/** B7-B11: landing page -> Log In, and the two-step screens that a log-in asking for a code opens. */
@RunWith(RobolectricTestRunner::class)
class LogInJobsTest {
    @get:Rule
    val server = ServerRun()

    private fun logIn(): Activity = landingPage().also {
        click(it, "Log In")
        assertEquals("LogInFragment", screen(it))
    }

    /** Failures named after the JS call they stopped at. */
    private fun List<Throwable>.stoppedAt(call: String) = any { "$call is not a function" in it.message.orEmpty() }

    @Test
    fun b7LogInWithEmailSendsTheTypedCredentials() {
        val user = server.account("a@example.com", "a good secret")
        val activity = logIn()
        val crashes = crashes()
        AuthScreens.type(activity, 0, "a@example.com")
        AuthScreens.type(activity, 1, "a good secret")
        click(activity, "Log In")
        await()
        assertTrue(crashes.toString(), crashes.stoppedAt("syncCatalogAndFamilyData"))
        assertEquals(user.id, server.store.sessionUser(AppRun.app.userData.getLoggedInUser()?.sessionToken)?.id)
    }

    @Test
    fun b8LogInWithGoogleOpensGoogleSignIn() {
        val activity = logIn()
        click(activity, "Continue with Google")
        await()
        assertEquals(SignUpJobsTest.GOOGLE_SIGN_IN, started(activity)?.component?.className)
    }

    /**
     * The code screen opens when loginUser answers user_otp_required (a later issue's JS), after the
     * log-in screen has stored the credentials; here it opens through the auth screen's own two-step
     * entry point, which stores none, so a code sent from it stops at the credentials.
     */
    private fun twoStep(): Activity {
        AuthScreens.handOver()
        val intent = Intent(RuntimeEnvironment.getApplication(), AppAuthActivity::class.java)
            .setAction("ACTION_TEST_OTP").putInjectedAuth("a@example.com", "secret")
        return AuthScreens.open(intent).also { assertEquals("OtpConfirmationFragment", screen(it)) }
    }

    @Test
    fun b9TwoStepCodeLogsInAgainWithTheCode() {
        val activity = twoStep()
        val crashes = crashes()
        AuthScreens.type(activity, 0, "123456")
        click(activity, "Continue")
        await()
        assertTrue(crashes.toString(), crashes.any { "Unexpected ssoProvider: null" in it.message.orEmpty() })
    }

    @Test
    fun b10BackupCodeScreenOpensFromTheCodeScreenAndSendsTheBackupCode() {
        val activity = twoStep()
        click(activity, "No access to your authenticator?")
        assertEquals("OtpBackupFragment", screen(activity))
        val crashes = crashes()
        AuthScreens.type(activity, 0, "abcd-efgh")
        click(activity, "Verify")
        await()
        assertTrue(crashes.toString(), crashes.any { "Unexpected ssoProvider: null" in it.message.orEmpty() })
    }

    @Test
    fun b11ForgotPasswordCarriesTheEmailAndAsksForTheResetMail() {
        val activity = logIn()
        AuthScreens.type(activity, 0, "a@example.com")
        click(activity, "Forgot password?")
        assertEquals("ForgotPasswordFragment", screen(activity))
        assertTrue(texts(activity).contains("Send Reset Link"))
        val crashes = crashes()
        click(activity, "Send Reset Link")
        await()
        assertTrue(crashes.toString(), crashes.stoppedAt("initiatePasswordReset"))
    }
}
