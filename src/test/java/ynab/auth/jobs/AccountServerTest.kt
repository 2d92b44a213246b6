package ynab.auth.jobs

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ynab.app.budgetpicker.BudgetPickerActivity
import ynab.app.budgetpicker.SignedIn
import ynab.app.start.AppRun
import ynab.app.start.ServerRun
import ynab.sharedlibrary.SLError
import androidx.lifecycle.ViewModelProvider
import ynab.overview.OverviewActivity
import ynab.overview.tabs.budget.BudgetTabState2
import ynab.overview.tabs.budget.BudgetViewModel

/**
 * Against the API server stand-in: the budget picker lists the budgets the server holds for the user and opens one, the
 * server's refusals of a sync become the app's events, and the rules of its refusals: signing in, signing up,
 * resetting a password, and the subscription a sync needs, which only a recorded purchase gives.
 */
@RunWith(RobolectricTestRunner::class)
class AccountServerTest {
    @get:Rule
    val server = ServerRun()

    private fun signedIn(subscribed: Boolean = true): server.User {
        val user = server.account("a@example.com", "a good secret", subscribed)
        AuthScreens.handOver()
        server.signIn(user, "a good secret")
        return user
    }

    /** The server error a library call ends with (its id), or "none". */
    private fun refusal(call: suspend () -> Unit): String = try {
        runBlocking { call() }
        "none"
    } catch (e: SLError.ServerException) {
        "${e.serverError.statusCode} ${e.serverError.id}"
    }

    @Test
    fun budgetPickerListsTheBudgetsTheServerHolds() {
        val owner = server.account("b@example.com", "another secret")
        val user = server.account("a@example.com", "a good secret")
        val household = server.budget("Household", user)
        server.budget("Shared trip", owner, user)
        server.budget("Not mine", owner)
        AuthScreens.handOver()
        server.signIn(user, "a good secret")
        val picker = SignedIn.start()
        assertEquals(BudgetPickerActivity::class.java, picker.javaClass)
        val shown = SignedIn.awaitText(picker, "Shared trip")
        assertTrue(shown.toString(), shown.containsAll(listOf("Household", "Shared trip")))
        assertTrue(shown.toString(), "Not mine" !in shown)

        // A tap loads the budget (the library downloads it, makes it active and prepares its month) and opens its screen.
        SignedIn.click(picker, "Household")
        val overview = SignedIn.open(AppRun.awaitNextActivity(picker)!!) as OverviewActivity
        assertEquals(household.budgetVersionId, AppRun.app.budgetSwitcher.currentBudget?.budgetVersionId)
        assertTrue(AppRun.await { ViewModelProvider(overview)[BudgetViewModel::class.java].state.value as? BudgetTabState2.Categories } != null)
    }

    @Test
    fun serverAnswersBecomeTheAppsEvents() {
        val user = signedIn()
        AppRun.foreground()
        val activity = SignedIn.start()
        fun sync() = runCatching { runBlocking { AppRun.library.syncCatalogAndFamilyData() } }
        fun next() = AppRun.await { shadowOf(activity).nextStartedActivity }!!

        // An app older than the server takes: the update modal.
        synchronized(server.store) { server.store.minimumAppVersion = "99" }
        sync()
        // The picker may still show its "Upgrading your budget" progress dialog: the update modal is the alert.
        val dialog = AppRun.await { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing } }!!
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.startsWith("We’ve made improvements"))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        synchronized(server.store) { server.store.minimumAppVersion = null }
        next()

        // The subscription ended: billing.
        server.store.subscribe(user.email, System.currentTimeMillis() - 1)
        sync()
        val billing = next()
        assertEquals("BillingActivity SUBSCRIPTION_EXPIRED", "${billing.component?.shortClassName?.substringAfterLast('.')} ${billing.extras?.get("billing_source")}")

        // The session ended elsewhere: signed out, back to log in.
        synchronized(server.store) { server.store.endSessions(user) }
        sync()
        assertEquals("AppAuthActivity ACTION_LOG_IN", next().let { "${it.component?.shortClassName?.substringAfterLast('.')} ${it.action}" })
        assertEquals(null, AppRun.app.userData.getLoggedInUser())
    }

    @Test
    fun signInRefusals() {
        val user = server.account("a@example.com", "a good secret").also { it.providers += "google" }
        AuthScreens.handOver()
        AppRun.await { AppRun.library.startState.value.takeIf { it == ynab.sharedlibrary.v8.V8SharedLibrary.StartState.Ready } }
        val library = AppRun.library
        assertEquals("401 user_password_invalid", refusal { library.loginUserWithEmail("a@example.com", "wrong", null) })
        assertEquals("401 user_password_invalid", refusal { library.loginUserWithEmail("nobody@example.com", "a good secret", null) })
        synchronized(server.store) { user.otpSecret = "JBSWY3DPEHPK3PXP"; user.backupCodes += "abcd-efgh" }
        assertEquals("401 user_otp_invalid", refusal { library.loginUserWithEmail("a@example.com", "a good secret", "000000") })
        assertEquals("401 user_otp_invalid", refusal { library.loginUserWithEmail("a@example.com", "a good secret", "efgh-abcd") })
        // A token the provider did not give, and one it gave for an e-mail no account signs in with.
        assertEquals("422 provider_token_invalid", refusal { library.loginUserWithSSO("google", "made-up", "a@example.com", null) })
        val stranger = server.providerAnswer("google", "c@example.com")
        assertEquals("422 provider_account_not_found", refusal { library.loginUserWithSSO("google", stranger, "c@example.com", null) })
    }

    @Test
    fun signUpAndResetRefusals() {
        val user = server.account("a@example.com", "a good secret")
        AuthScreens.handOver()
        AppRun.await { AppRun.library.startState.value.takeIf { it == ynab.sharedlibrary.v8.V8SharedLibrary.StartState.Ready } }
        val library = AppRun.library
        assertEquals("422 email_taken", refusal { library.registerNewUser(email = "A@example.com", password = "a long password", provider = "email") })
        assertEquals("422 password_too_short", refusal { library.registerNewUser(email = "b@example.com", password = "short", provider = "email") })
        assertEquals("422 password_reset_token_invalid", refusal { library.resetPassword("made-up", "a new password", null) })
        runBlocking { library.initiatePasswordReset("a@example.com") }
        val token = synchronized(server.store) { server.store.outbox.single().link.substringAfterLast('/') }
        assertEquals("none", refusal { library.resetPassword(token, "a new password", null) })
        assertEquals("422 password_reset_token_invalid", refusal { library.resetPassword(token, "another password", null) })
        assertTrue(user.passwordIs("a new password"))
    }

    /** The expiry check stays in force: no subscription, no sync, until a purchase's receipt is recorded. */
    @Test
    fun aSubscriptionComesOnlyFromARecordedPurchase() {
        val user = server.account("a@example.com", "a good secret", subscribed = false)
        AuthScreens.handOver()
        AppRun.await { AppRun.library.startState.value.takeIf { it == ynab.sharedlibrary.v8.V8SharedLibrary.StartState.Ready } }
        val library = AppRun.library
        assertEquals("402 subscription_expired", refusal { library.loginUserWithEmail("a@example.com", "a good secret", null); library.syncCatalogAndFamilyData() })
        // The store's purchase (a test's own: the billing stand-in answers unpaid), recorded as AcknowledgePurchaseUseCase does.
        val receipt = """{"subscription_id":"ynab.annual_with_trial","purchase_token":"token-1","package_name":"ynab.app"}"""
        assertEquals("none", refusal { library.recordSubscriptionReceipt("google", "device", receipt); library.syncCatalogAndFamilyData() })
        assertTrue(user.isSubscribed(System.currentTimeMillis() + 300L * 86_400_000))
    }
}
