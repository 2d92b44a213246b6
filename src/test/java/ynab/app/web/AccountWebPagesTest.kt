package ynab.app.web

import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.view.View
import android.view.ViewGroup
import ynab.app.start.AppRun
import ynab.family.SignedInRun

/** F10 and F11 through the real App: from the settings screen to the server's web pages, signed in. */
@RunWith(RobolectricTestRunner::class)
class AccountWebPagesTest {

    private fun webViewIn(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewIn(view.getChildAt(it)) }
        else -> null
    }

    private fun pageOpenedFromSettings(entry: String): Pair<String, Map<String, String>> {
        val (settings, _) = SignedInRun.openSettings()
        SignedInRun.tapText(settings, entry)
        val started = shadowOf(settings).nextStartedActivity
        val page = SignedInRun.open(started)
        repeat(20) { AppRun.frame(); Thread.sleep(10) }
        val web = shadowOf(webViewIn(page.window.decorView)!!)
        return web.lastLoadedUrl to web.lastAdditionalHttpHeaders
    }

    @Test
    fun f10AccountSettingsLoadsTheSettingsPageWithTheSession() {
        val (url, headers) = pageOpenedFromSettings("Account settings")
        assertEquals(SignedInRun.app.serverUrl.buildUpon().appendPath("settings").build().toString(), url)
        assertEquals("token-1", headers["X-Session-Token"])
    }

    @Test
    fun f11ManageConnectionsLoadsTheAccountWidgetForTheBudget() {
        val (url, headers) = pageOpenedFromSettings("Manage connections")
        assertTrue(url, url.contains("account_widget?budget_id=${SignedInRun.BUDGET}&manage_connections=true"))
        assertEquals("token-1", headers["X-Session-Token"])
    }
}
