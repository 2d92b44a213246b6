package ynab.app.help

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.net.URL
import org.robolectric.shadows.ShadowNetworkCapabilities
import ynab.app.R as AppR
import ynab.app.StringIds
import ynab.app.start.ServerRun
import android.net.Uri
import android.webkit.WebResourceRequest
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dranebex.ui.R
import com.dranebex.ui.activities.KusMainActivity
import org.junit.Assert.assertEquals
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ynab.app.start.AppRun
import ynab.family.SignedInRun

/** Help pages through the real App: the Help tab shows the help host's pages online; a page opened by name shows offline from the bundled pages. */
@RunWith(RobolectricTestRunner::class)
class HelpPagesTest {

    private fun webViewIn(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewIn(view.getChildAt(it)) }
        else -> null
    }

    private fun supportPage(): Pair<android.app.Activity, WebView> {
        SignedInRun.start()
        // HelpActivity.start's intent, as billing's and the loan screen's support links build it.
        val intent = Intent(SignedInRun.app, HelpActivity::class.java).putExtra("initialUrlPath", "Support.html")
        val help = SignedInRun.open(intent)
        repeat(20) { AppRun.frame(); Thread.sleep(10) }
        return help to webViewIn(help.window.decorView)!!
    }

    @Test
    fun theHelpTabShowsTheHelpHostsIndex() = ServerRun().running {
        // Online: the active network reaches the internet.
        val connectivity = SignedInRun.app.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        val overview = SignedInRun.open(SignedInRun.start(withBudget = true))
        overview.findViewById<BottomNavigationView>(AppR.id.bottomNavigation).selectedItemId = AppR.id.menuFragment
        repeat(20) { AppRun.frame(); Thread.sleep(10) }
        val url = shadowOf(webViewIn(overview.window.decorView)!!).lastLoadedUrl
        assertEquals("https://${SignedInRun.app.getString(StringIds.serverUrl)}/help/index.html", url)
        // What the help host serves the web view there.
        val page = URL(url).openStream().use { String(it.readBytes()) }
        assertTrue(page, page.contains("<h1>Help</h1>") && page.contains("Support.html"))
    }

    @Test
    fun aNamedPageOpensOffline() {
        // Offline: no active network.
        shadowOf(SignedInRun.app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val url = shadowOf(supportPage().second).lastLoadedUrl
        assertEquals("file:///android_asset/helpContent/Support.html", url)
        val page = SignedInRun.app.assets.open("helpContent/Support.html").use { String(it.readBytes()) }
        assertTrue(page, page.contains("<h1>Contact support</h1>"))
    }

    @Test
    fun thePagesSupportLinkOpensTheSupportChat() {
        val (_, web) = supportPage()
        val link = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("ynab://support")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, link))
        // The chat needs the user's chat token first (getDranebexJwt, a later JS call: it fails and
        // the chat opens signed in with an empty token).
        var chat: Intent? = null
        SignedInRun.await { chat = shadowOf(SignedInRun.app).nextStartedActivity; chat != null }
        assertEquals(KusMainActivity::class.java.name, chat?.component?.className)
        val screen = SignedInRun.open(chat!!)
        // No conversation yet: the history's button opens a new one, and the first message sent creates it.
        val start = screen.findViewById<Button>(R.id.btn_create_conversation)
        assertTrue(SignedInRun.await { start.isShown })
        start.performClick()
        var input: EditText? = null
        assertTrue(SignedInRun.await { input = screen.findViewById(R.id.et_chat_input); input != null })
        input!!.setText("Where is my refund?")
        screen.findViewById<Button>(R.id.btn_send).performClick()
        val list = screen.findViewById<RecyclerView>(R.id.rv_chat_messages)
        assertTrue(SignedInRun.await { list.adapter?.itemCount == 1 })
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        // As the chat server stored it (a message that failed to send says so under its text).
        assertEquals("Where is my refund?", (list.getChildAt(0) as TextView).text.toString())
    }
}
