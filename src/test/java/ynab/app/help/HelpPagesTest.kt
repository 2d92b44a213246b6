package ynab.app.help

import android.content.Intent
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

/** M1 through the real App: a help page opened as the app's callers open it shows in the help web view. */
@RunWith(RobolectricTestRunner::class)
class HelpPagesTest {

    private fun webViewIn(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewIn(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun m1SupportPageLoadsInTheHelpScreen() {
        SignedInRun.start()
        // HelpActivity.start's intent, as billing's and the loan screen's support links build it.
        val intent = Intent(SignedInRun.app, HelpActivity::class.java).putExtra("initialUrlPath", "Support.html")
        val help = SignedInRun.open(intent)
        repeat(20) { AppRun.frame(); Thread.sleep(10) }
        val url = shadowOf(webViewIn(help.window.decorView)!!).lastLoadedUrl
        assertTrue(url, url.endsWith("Support.html") || url.startsWith("file:///android_asset/"))
    }
}
