package ynab.auth.jobs

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.UserOperations
import ynab.app.budgets.ServerBudget
import ynab.overview.OverviewActivity
import ynab.app.budgetpicker.BudgetPickerActivity
import ynab.app.start.AppRun
import ynab.app.start.ServerRun
import ynab.auth.jobs.AuthScreens.await
import ynab.auth.jobs.AuthScreens.click
import ynab.auth.jobs.AuthScreens.landingPage
import ynab.auth.jobs.AuthScreens.screen
import ynab.auth.jobs.AuthScreens.texts

/** Logging in against the API server stand-in: landing page -> Log In, two-step and backup codes, the reset mail. */
@RunWith(RobolectricTestRunner::class)
class LogInJobsTest {
    @get:Rule
    val server = ServerRun()

    private fun logIn(): Activity = landingPage().also {
        click(it, "Log In")
        assertEquals("LogInFragment", screen(it))
    }

    private fun typeCredentials(activity: Activity, email: String, password: String) {
        AuthScreens.type(activity, 0, email)
        AuthScreens.type(activity, 1, password)
        click(activity, "Log In")
        await()
    }

    /** The screen the auth graph shows once it is [name] (the server's answer comes on other threads), for up to 30 s. */
    private fun awaitScreen(activity: Activity, name: String) = AppRun.await { screen(activity).takeIf { it == name } } ?: screen(activity)

    /** A finished sign-in: the app's session is one the server gave the user, and the app goes on to pick a budget. */
    private fun assertSignedIn(activity: Activity, userId: String) {
        val session = AppRun.app.userData.getLoggedInUser()?.sessionToken
        assertEquals(userId, synchronized(server.store) { server.store.sessionUser(session)?.id })
        val next = AppRun.awaitNextActivity(activity)
        assertEquals(BudgetPickerActivity::class.java.name, next?.component?.className)
    }

    /**
     * The user's only budget, made on another device, is on the server and not on this one (a fresh database):
     * log in downloads and opens it, and the app goes on to the budget.
     */
    @Test
    fun logInWithEmailAndPasswordOpensTheBudget() {
        val home = ServerBudget(server)
        home.signIn()
        home.freshDevice()
        val activity = logIn()
        typeCredentials(activity, "me@example.com", ServerBudget.PASSWORD)
        val next = AppRun.awaitNextActivity(activity)
        assertEquals(OverviewActivity::class.java.name, next?.component?.className)
        assertEquals(home.user.id, AppRun.app.userData.getLoggedInUser()?.userId)
        assertEquals(home.budget, AppRun.app.budgetSwitcher.currentBudget?.budgetVersionId)
        assertEquals(listOf("Power", "Rent"), home.query("SELECT name FROM SubCategories WHERE internalName IS NULL ORDER BY name"))
        // The catalog sync wrote the server's row of the user.
        assertEquals(listOf("me@example.com"), home.query("SELECT email FROM Users WHERE entityId = ?", home.user.id))
    }

    @Test
    fun logInWithGoogle() {
        val user = server.account("g@example.com", "a good secret").also { it.providers += "google" }
        val activity = logIn()
        click(activity, "Continue with Google")
        val signIn = AuthScreens.started(activity)!!
        assertEquals(SignUpJobsTest.GOOGLE_SIGN_IN, signIn.component?.className)
        // Google's sign-in answers as it would: the account with its ID token, which Google confirms to the server.
        val token = server.providerAnswer("google", "g@example.com")
        val account = GoogleSignInAccount.zaa("1", token, "g@example.com", "G", "G", null, null, Long.MAX_VALUE / 2000, "1", emptySet<com.google.android.gms.common.api.Scope>())
        val answer = Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, answer)
        await()
        assertSignedIn(activity, user.id)
    }

    /** A log-in of an account with two-step verification on: the server asks for the code, and the code screen opens. */
    private fun twoStep(): Pair<Activity, server.User> {
        val user = server.account("t@example.com", "a good secret")
        synchronized(server.store) { user.otpSecret = "JBSWY3DPEHPK3PXP"; user.backupCodes += listOf("abcd-efgh", "ijkl-mnop") }
        val activity = logIn()
        typeCredentials(activity, "t@example.com", "a good secret")
        assertEquals("OtpConfirmationFragment", awaitScreen(activity, "OtpConfirmationFragment"))
        return activity to user
    }

    @Test
    fun twoStepCode() {
        val (activity, user) = twoStep()
        // The code the user's authenticator app shows now.
        AuthScreens.type(activity, 0, UserOperations.totp("JBSWY3DPEHPK3PXP", System.currentTimeMillis() / 30_000))
        click(activity, "Continue")
        await()
        assertSignedIn(activity, user.id)
    }

    @Test
    fun backupCodeSignsInAndTurnsTwoStepOff() {
        val (activity, user) = twoStep()
        click(activity, "No access to your authenticator?")
        assertEquals("OtpBackupFragment", screen(activity))
        AuthScreens.type(activity, 0, "ijkl-mnop")
        click(activity, "Verify")
        assertEquals("OtpDisabledFragment", awaitScreen(activity, "OtpDisabledFragment"))
        assertTrue(texts(activity).contains("Two-step verification is off"))
        assertNull(synchronized(server.store) { user.otpSecret })
    }

    @Test
    fun forgotPasswordMailsAResetLink() {
        server.account("a@example.com", "a good secret")
        val activity = logIn()
        AuthScreens.type(activity, 0, "a@example.com")
        click(activity, "Forgot password?")
        assertEquals("ForgotPasswordFragment", screen(activity))
        click(activity, "Send Reset Link")
        val mail = AppRun.await { synchronized(server.store) { server.store.outbox.singleOrNull() } }!!
        assertEquals("a@example.com", mail.to)
        assertTrue(mail.link, mail.link.startsWith("https://localhost:3000/users/reset/"))
    }
}
