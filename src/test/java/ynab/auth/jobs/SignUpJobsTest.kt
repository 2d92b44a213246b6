package ynab.auth.jobs

import android.app.Activity
import android.content.Intent
import android.preference.PreferenceManager
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.User
import kotlinx.coroutines.runBlocking
import ynab.app.budgetpicker.BudgetPickerActivity
import ynab.app.start.AppRun
import ynab.app.start.ServerRun
import ynab.auth.jobs.AuthScreens.click
import ynab.auth.jobs.AuthScreens.landingPage
import ynab.auth.jobs.AuthScreens.screen
import ynab.auth.jobs.AuthScreens.started
import ynab.auth.jobs.AuthScreens.texts
import androidx.compose.runtime.snapshots.Snapshot
import com.android.vending.billing.PlayBillingService
import com.android.vending.billing.PlayBillingService.Phase
import com.android.billingclient.api.ProxyBillingActivity
import ynab.billing.PlayStore
import ynab.billing.data.Source
import ynab.family.SignedInRun
import ynab.billing.ui.BillingActivity

/**
 * Signing up against the API server stand-in: landing page -> Try it free -> (category wizard, left) -> create account,
 * which the server makes; a new account goes on to billing, where the store's stand-in shows the trial's summary
 * and sells the plan that starts the trial, whose receipt the server records.
 */
@RunWith(RobolectricTestRunner::class)
class SignUpJobsTest {
    @get:Rule
    val server = ServerRun()

    private fun createAccount(): FragmentActivity {
        val activity = landingPage() as FragmentActivity
        // The device's pre-registration flags, once the start has fetched them.
        AppRun.await { AppRun.startFlagsSettled().takeIf { it } }
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putStringSet("featureFlags", setOf("WellnessWizard")).commit()
        click(activity, "Try it free")
        // The category wizard opens; back from its first page leaves it for sign-up with the default categories.
        AppRun.await { Snapshot.sendApplyNotifications(); AuthScreens.settle(); texts(activity).takeIf { "Get Started" in it } }
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals("CreateAccountFragment", AppRun.await { AuthScreens.settle(); screen(activity).takeIf { it == "CreateAccountFragment" } })
        return activity
    }

    /** The new account the server made for [email], signed in on the app, which opens billing for a new user. */
    private var billing: Intent? = null

    private fun assertSignedUp(activity: Activity, email: String, provider: String): User {
        val billing = AppRun.awaitNextActivity(activity)!!.also { billing = it }
        assertEquals(BillingActivity::class.java.name, billing.component?.className)
        assertEquals(Source.SIGNUP, billing.extras!!.keySet().map { billing.extras!!.get(it) }.single { it is Source })
        val user = synchronized(server.store) { server.store.user(email)!! }
        assertEquals(user.id, AppRun.app.userData.getLoggedInUser()?.userId)
        assertEquals(setOf("WellnessWizard"), user.featureFlags)
        assertTrue(provider == "email" || provider in user.providers)
        return user
    }

    @Test
    fun signUpWithEmail() {
        val activity = createAccount()
        AuthScreens.type(activity, 0, "new@example.com")
        AuthScreens.type(activity, 1, "a long password")
        click(activity, "Create Account")
        assertTrue(assertSignedUp(activity, "new@example.com", "email").passwordIs("a long password"))
    }

    @Test
    fun signUpWithGoogle() {
        val activity = createAccount()
        click(activity, "Continue with Google")
        val signIn = started(activity)!!
        assertEquals(GOOGLE_SIGN_IN, signIn.component?.className)
        // Google's sign-in answers as it would: the account with its ID token, which Google confirms to the server.
        val token = server.providerAnswer("google", "g@example.com")
        val account = GoogleSignInAccount.zaa("1", token, "g@example.com", "G", "G", null, null, Long.MAX_VALUE / 2000, "1", emptySet<Scope>())
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS))
        assertSignedUp(activity, "g@example.com", "google")
    }

    @Test
    fun signUpWithApple() {
        val activity = createAccount()
        click(activity, "Continue with Apple")
        assertEquals("SignInWithAppleFragment", screen(activity))
        val webView = AuthScreens.views(activity).filterIsInstance<WebView>().single()
        assertTrue(shadowOf(webView).lastLoadedUrl, shadowOf(webView).lastLoadedUrl.startsWith("https://appleid.apple.com/"))
        // Apple's page ends on the redirect page, whose script hands the app Apple's answer.
        val token = server.providerAnswer("apple", "a@example.com")
        val bridge = shadowOf(webView).getJavascriptInterface("Android")
        bridge.javaClass.getMethod("handleCredentials", String::class.java, String::class.java, String::class.java, String::class.java)
            .invoke(bridge, token, "a@example.com", "Avery", null)
        val user = assertSignedUp(activity, "a@example.com", "apple")
        assertEquals("Avery", user.firstName)
    }

    @Test
    fun aNewAccountStartsItsTrialWithAPurchase() {
        val store = PlayStore.install(Phase(14_990_000, "USD", "$14.99", "P1M"), Phase(99_000_000, "USD", "$99.00", "P1Y"))
        val activity = createAccount()
        AuthScreens.type(activity, 0, "new@example.com")
        AuthScreens.type(activity, 1, "a long password")
        click(activity, "Create Account")
        val user = assertSignedUp(activity, "new@example.com", "email")
        val billing = SignedInRun.open(billing!!)
        // The summary of the trial, and the store's plans with their prices.
        assertTrue(SignedInRun.await { SignedInRun.shows(billing, "Start your free trial") })
        assertTrue(SignedInRun.shows(billing, "Cancel anytime in Google Play."))
        assertTrue(SignedInRun.shows(billing, "$14.99 / Billed every month"))
        SignedInRun.tapText(billing, "Monthly")
        SignedInRun.tapText(billing, "Start free trial")
        // The library's purchase activity opens the store's purchase screen, which confirms the purchase.
        val proxy = SignedInRun.open(shadowOf(billing).nextStartedActivity)
        assertEquals(PlayBillingService.ACTION_PURCHASE, shadowOf(proxy).nextStartedActivity.action)
        ProxyBillingActivity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(proxy, 100, Activity.RESULT_OK, store.purchase("ynab.monthly_with_trial", user.id))
        assertTrue(SignedInRun.await { SignedInRun.shows(billing, "Your free trial has started") })
        // The app recorded the store's receipt with the server, which keeps the subscription in force.
        assertTrue(SignedInRun.await { synchronized(server.store) { user.receipts.isNotEmpty() } })
        synchronized(server.store) {
            assertEquals("ynab.monthly_with_trial", user.receipts.single().getString("subscription_id"))
            assertTrue(user.isSubscribed(server.store.clock()))
        }
        // Closing the trial's page restarts the app on the budget picker, which reads the new subscriber's catalog.
        SignedInRun.tapText(billing, "Close")
        assertTrue(billing.isFinishing)
        shadowOf(activity).receiveResult(this.billing!!, Activity.RESULT_CANCELED, null)
        val picker = SignedInRun.open(AppRun.awaitNextActivity(activity)!!)
        assertEquals(BudgetPickerActivity::class.java, picker.javaClass)
        runBlocking { AppRun.library.syncCatalogAndFamilyData() }
    }

    companion object {
        const val GOOGLE_SIGN_IN = "com.google.android.gms.auth.api.signin.internal.SignInHubActivity"
    }
}
