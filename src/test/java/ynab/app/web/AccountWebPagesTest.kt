package ynab.app.web

import android.app.Activity
import android.webkit.WebView
import org.robolectric.shadows.ShadowWebView
import com.android.vending.billing.PlayBillingService.Phase
import ynab.billing.PlayStore
import ynab.billing.data.Source
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.view.View
import android.view.ViewGroup
import ynab.app.start.AppRun
import ynab.app.start.ServerRun
import ynab.family.SignedInRun

/** Account settings and Manage connections through the real App: from the settings screen to the server's web pages (the stand-in's), signed in. */
@RunWith(RobolectricTestRunner::class)
class AccountWebPagesTest {

    private fun webViewIn(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewIn(view.getChildAt(it)) }
        else -> null
    }

    private fun webPageFromSettings(entry: String): Pair<Activity, ShadowWebView> {
        val (settings, _) = SignedInRun.openSettings()
        SignedInRun.tapText(settings, entry)
        val started = shadowOf(settings).nextStartedActivity
        val page = SignedInRun.open(started)
        repeat(20) { AppRun.frame(); Thread.sleep(10) }
        return page to shadowOf(webViewIn(page.window.decorView)!!)
    }

    private fun pageOpenedFromSettings(entry: String): Pair<String, Map<String, String>> =
        webPageFromSettings(entry).second.let { it.lastLoadedUrl to it.lastAdditionalHttpHeaders }

    /** The page the web view loads is the stand-in's, for the session it sends; its account deletion ends it. */
    @Test
    fun accountSettingsLoadsTheSettingsPageWithTheSession() = ServerRun().running { server ->
        val user = server.account("pat@example.com", "a good secret", id = SignedInRun.USER)
        val (settings, _) = SignedInRun.openSettings()
        server.signIn(user, "a good secret")
        SignedInRun.tapText(settings, "Account settings")
        val page = SignedInRun.open(shadowOf(settings).nextStartedActivity)
        val web = shadowOf(webViewIn(page.window.decorView)!!)
        assertEquals(SignedInRun.app.serverUrl.buildUpon().appendPath("settings").build().toString(), web.lastLoadedUrl)
        // What the web view is served for the headers the app sends.
        val session = web.lastAdditionalHttpHeaders["X-Session-Token"]!!
        val served = java.net.URL(web.lastLoadedUrl).openConnection().apply { setRequestProperty("X-Session-Token", session) }
            .getInputStream().use { String(it.readBytes()) }
        assertTrue(served, served.contains("pat@example.com"))
        // The page's account deletion, and the bridge call its answer makes: back then leaves for the start.
        val deleted = server.post("settings/delete", emptyMap(), sessionToken = session)
        assertTrue(deleted, deleted.contains("YNABMobile.accountDeleted()"))
        web.getJavascriptInterface("mobile").let { it.javaClass.getMethod("accountDeleted").apply { isAccessible = true }.invoke(it) }
        repeat(5) { AppRun.frame() }
        page.onBackPressed()
        assertTrue(SignedInRun.await { shadowOf(page).nextStartedActivity != null || page.isFinishing })
        assertEquals(null, synchronized(server.store) { server.store.user("pat@example.com") })
    }

    @Test
    fun manageConnectionsLoadsTheAccountWidgetForTheBudget() {
        val (url, headers) = pageOpenedFromSettings("Manage connections")
        assertTrue(url, url.contains("account_widget?budget_id=${SignedInRun.BUDGET}&manage_connections=true"))
        assertEquals("token-1", headers["X-Session-Token"])
    }

    @Test
    fun changePlanFromTheAccountPageShowsThePlans() {
        val store = PlayStore.install(Phase(14_990_000, "USD", "$14.99", "P1M"), Phase(99_000_000, "USD", "$99.00", "P1Y"))
        // The subscription to change, bought in the store by the run's own call.
        store.purchase("ynab.monthly_without_trial", SignedInRun.USER)
        val (page, web) = webPageFromSettings("Account settings")
        // The page's openSubscriptionPlanChange calls this bridge method.
        val bridge = web.getJavascriptInterface("mobile")
        bridge.javaClass.getMethod("launchSubscriptionPlanChange").invoke(bridge)
        repeat(5) { AppRun.frame() }
        assertTrue(page.isFinishing)
        val billingIntent = shadowOf(page).nextStartedActivity
        assertEquals(Source.CHANGE_PLAN, billingIntent.getSerializableExtra("billing_source"))
        val billing = SignedInRun.open(billingIntent)
        assertTrue(SignedInRun.await { SignedInRun.shows(billing, "Change your plan") })
        assertTrue(SignedInRun.shows(billing, "$99.00 / Best value, billed once a year"))
    }
}
