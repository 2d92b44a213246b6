/*
 * Hosts account settings pages in a WebView. The web view client gets a script that defines
 * window.YNABMobile, whose functions call the "mobile" JavaScript interface backed by JsBridge.
 * Bridge callbacks set two flags that steer back navigation. When accountDeleted is set, leaving
 * goes to home navigation. When needsReload is set after a token change, back reloads the start
 * page, and that load clears the WebView history. WebView state is saved and restored across
 * recreation, and a sync is scheduled on destroy.
 */
package ynab.app.web

import app.analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.binding.WebViewBinding2 as WebViewActivityBinding
import app.analytics2.AnalyticsEvent
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.navigation.NavigationManager
import app.webview.AppWebViewClient
import app.webview.configureWebView
import ynab.app.R
import ynab.app.start.NavigationUris
import ynab.app.sync.SyncScheduler
import ynab.billing.data.Source
import ynab.billing.ui.BillingActivity

/**
 * A web view activity, which handles the following account management functions:
 *  - account deletion
 *  - changing subscriptions
 */
@AndroidEntryPoint
class UserAccountSettingsActivity : Hilt_UserAccountSettingsActivity() {

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var changeSessionToken: ChangeSessionTokenUseCase

    @Inject
    lateinit var syncScheduler: SyncScheduler

    @Inject
    lateinit var standardHeaders: WebApiHeaders

    @Inject
    lateinit var serverUrl: Uri

    @Inject
    lateinit var deepLinks: NavigationUris

    @Inject
    lateinit var navigationHub: NavigationManager

    /**
     * Once true, both back and the page's close call go to navigateHome instead of leaving
     * normally.
     */
    private var accountDeleted = false
    /**
     * Set after a token change completes; cleared when the start page next begins loading.
     */
    private var needsReload = false

    private lateinit var binding: WebViewActivityBinding

    /**
     * Falls back to the settings URI when the launching intent carries no data.
     */
    private val startUri: Uri
        get() = intent.data ?: deepLinks.settingsUri

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = WebViewActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()

        binding.webView.configureWebView(object : AppWebViewClient(this, serverUrl, JS_BRIDGE_INIT) {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                // History is cleared only when the started URL matches the start URI string
                // exactly.
                if (needsReload && url == startUri.toString()) {
                    // the session token changed since the earlier pages were loaded,
                    // so their history is dropped
                    needsReload = false
                    binding.webView.clearHistory()
                }
            }
        }) { addJavascriptInterface(JsBridge(), "mobile") }


        // A fresh start loads with the standard headers; recreation restores the saved back stack
        // instead.
        if (savedInstanceState == null) {
            binding.webView.loadUrl(startUri.toString(), standardHeaders.headers)
        } else {
            binding.webView.restoreState(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.webView.saveState(outState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            // The toolbar up button follows the same rules as the back button.
            onBackPressed()
            true
        }

        else -> super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        when {
            accountDeleted -> navigateHome()
            // Reloads the start page rather than stepping back into pages loaded before the token
            // changed.
            needsReload -> binding.webView.loadUrl(startUri.toString(), standardHeaders.headers)
            binding.webView.canGoBack() -> binding.webView.goBack()
            else -> super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        syncScheduler.scheduleImmediate()
    }

    /**
     * Used by the page's closeWebView call; unlike back, it finishes without walking web history.
     */
    private fun handleBack() {
        when {
            accountDeleted -> navigateHome()
            else -> finish()
        }
    }

    private fun navigateHome() {
        analytics.logEvent2(AnalyticsEvent.LoggedOut)
        navigationHub.attach(this)
    }

    /**
     * Bridge methods are called off the main thread, so the flag is written on the UI thread.
     */
    private fun onAccountDeleted() = runOnUiThread { accountDeleted = true }

    private inner class JsBridge {
        @JavascriptInterface
        fun launchApp() = runOnUiThread { handleBack() }

        @JavascriptInterface
        fun accountDeleted() = onAccountDeleted()

        @JavascriptInterface
        fun sessionTokenChanged(newToken: String) = onSessionTokenChanged(newToken)

        /**
         * The settings screen is finished before the billing screen opens with the change-plan
         * source.
         */
        @JavascriptInterface
        fun launchSubscriptionPlanChange() {
            runOnUiThread {
                finish()
                startActivity(BillingActivity.createIntent(this@UserAccountSettingsActivity, Source.CHANGE_PLAN))
            }
        }

        @JavascriptInterface
        fun trackRawEvent(eventName: String, eventProperties: String) {
            analytics.trackEventJson(eventName, eventProperties)
        }
    }

    /**
     * needsReload is set even when execute ends in logout, because execute swallows those errors.
     * If the lifecycle scope is cancelled first, the flag stays unset.
     */
    private fun onSessionTokenChanged(newToken: String) {
        lifecycleScope.launch {
            changeSessionToken.execute(newToken)
            needsReload = true
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    companion object {
        /**
         * trackEvent serializes the properties object to JSON, sending "{}" when properties are
         * missing.
         */
        private val JS_BRIDGE_INIT = """
            window.YNABMobile = {
                sessionTokenChanged: function (newToken) {
                    mobile.sessionTokenChanged(newToken);
                },
                accountDeleted: function() {
                    mobile.accountDeleted();
                },
                closeWebView: function() {
                    mobile.launchApp();
                },
                openSubscriptionPlanChange: function() {
                    mobile.launchSubscriptionPlanChange();
                },
                trackEvent: function(eventName, eventProperties) {
                    let parsedProperties = eventProperties ? JSON.stringify(eventProperties) : "{}"
                    mobile.trackRawEvent(eventName, parsedProperties);
                },    
            };
        """

        /**
         * The URI becomes the intent data that startUri reads.
         */
        fun createIntent(context: Context, uri: Uri): Intent =
            Intent(context, UserAccountSettingsActivity::class.java).apply {
                data = uri
            }
    }
}
