/*
 * Shows a server-hosted account widget page in a WebView and injects JavaScript that routes the
 * page's close and analytics calls to a native bridge named "mobile". Navigation stays inside the
 * WebView only for the server's origin. onCreate requires an active budget id and a "uri" extra,
 * then fetches the currency format JSON in a coroutine before configuring the WebView and loading
 * or restoring the page. Close requests from the page and the back key are dispatched to the view
 * model, and the activity finishes when its events flow emits CloseWidget. onNewIntent treats
 * incoming data as an OAuth callback and reloads the widget with it, while WidgetIntentBuilder
 * builds the launch intents.
 */
package ynab.app.web

import app.analytics.AnalyticsTracker
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import app.binding.WebViewBinding
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import app.keys.AppColors
import timber.log.Timber
import app.webview.AppWebViewClient
import app.webview.configureWebView
import app.webview.isSameOrigin
import ynab.app.StringIds
import ynab.app.UserSessionManager
import ynab.app.budget.BudgetReader
import ynab.lifecycle.collectInActivity
import ynab.overview.tabs.budget.currencysettings.GetAmountFormatJsonUseCase
import ynab.utils.openUrl

/**
 * Hosts the account widget web page and its JS bridge.
 */
@AndroidEntryPoint
class AccountWidgetActivity : Hilt_AccountWidgetActivity() {

    /**
     * The Uri goes under the "uri" extra key, the same key that onCreate reads and intentForUri
     * writes, so all three must change together.
     */
    companion object Companion {
        fun start(fromActivity: Activity, uri: Uri) {
            fromActivity.startActivity(
                Intent(fromActivity, AccountWidgetActivity::class.java)
                    .putExtra("uri", uri),
            )
        }
    }

    /**
     * This header map is sent with every loadUrl call, including the reload after an OAuth
     * callback.
     */
    @Inject lateinit var standardHeaders: WebApiHeaders
    @Inject lateinit var analytics: AnalyticsTracker
    /**
     * serverUrl decides which links stay in the WebView and is passed to AppWebViewClient, while
     * serverApi below is the base for the widget URLs built in handleOAuthCallback.
     */
    @Inject @ServerUrl lateinit var serverUrl: Uri
    @Inject @WebApiServer lateinit var serverApi: Uri
    @Inject lateinit var userData: UserSessionManager
    @Inject lateinit var budgetReader: BudgetReader
    @Inject lateinit var io: CoroutineDispatcher

    private val viewModel by viewModels<AccountWidgetViewModel>()

    /**
     * Assigned in onCreate only after the budget id check passes.
     */
    private lateinit var binding: WebViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read once here and captured by the currency use case; when it is null the activity
        // finishes before any view is set.
        val activeBudgetId = userData.budgetVersionId
        if (activeBudgetId == null) {
            Timber.e("Can't launch Account Widget with no active budget")
            finish()
            return
        }

        // Each CloseWidget event finishes the activity, and it is the only way the bridge and the
        // back key close the widget.
        viewModel.events.collectInActivity(this) { event ->
            when (event) {
                WidgetEvent.CloseWidget -> finish()
            }
        }

        binding = WebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra, or one that is not a Uri, yields null and the activity finishes.
        val uri = IntentCompat.getParcelableExtra(intent, "uri", Uri::class.java)
        if (uri == null) {
            finish()
            return
        }

        val amountFormatJsonUseCase = GetAmountFormatJsonUseCase(activeBudgetId, budgetReader, io)
        // WebView setup waits for the currency JSON, so until this coroutine resumes the WebView
        // has no client or bridge and nothing is loaded.
        lifecycleScope.launch {
            val jsonFormat = amountFormatJsonUseCase.execute()

            // jsonFormat is pasted in raw as a JavaScript expression. trackEvent stringifies the
            // properties, or sends "{}" when they are absent, because the bridge takes only
            // strings.
            val jsInjection = """
                window.AccountWidgetConfig.closeWidget = function(shouldSync) { mobile.closeWidget(shouldSync); };
                window.AccountWidgetConfig.currencyFormatter.setCurrency($jsonFormat);
                window.AccountWidgetConfig.trackEvent = function(eventName, eventProperties) {
                    let parsedProperties = eventProperties ? JSON.stringify(eventProperties) : "{}"
                    mobile.trackRawEvent(eventName, parsedProperties); 
                };
            """.trimIndent()

            val appWebViewClient = object : AppWebViewClient(this@AccountWidgetActivity, serverUrl, jsInjection) {
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    val url = request.url
                    // A link on serverUrl's origin returns false and loads here. Any other origin
                    // opens in a custom tab and returns true, which cancels the WebView load.
                    return if (isSameOrigin(url, serverUrl)) {
                        Timber.v("Loading app url in this WebView: $url")
                        false // loading in this web view
                    } else {
                        Timber.v("Loading external url in custom tab: $url")
                        openInCustomTab(url)
                        true // open in custom tab
                    }
                }
            }

            binding.webView.configureWebView(appWebViewClient) {
                // The name "mobile" must match the object that jsInjection calls.
                addJavascriptInterface(JsBridge(), "mobile")
            }

            // A fresh start loads the intent's uri. After recreation, restoreState brings back the
            // history saved in onSaveInstanceState, and the uri is not loaded again.
            if (savedInstanceState == null) {
                loadUrl(uri)
            } else {
                binding.webView.restoreState(savedInstanceState)
            }
        }
    }

    private fun loadUrl(uri: Uri) {
        binding.webView.loadUrl(uri.toString(), standardHeaders.headers)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back first walks the WebView history. When no history is left, it requests a close with
        // sync, the same as the page calling closeWidget(true). Returning true consumes the key.
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (binding.webView.canGoBack()) {
                    binding.webView.goBack()
                } else {
                    viewModel.dispatch(WidgetAction.RequestedClose(true))
                }
                return true
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Only intents that carry data are handled, and that data is taken as the OAuth callback.
        intent.data?.let { uri ->
            handleOAuthCallback(uri)
        }
    }

    private fun handleOAuthCallback(callbackUri: Uri) {
        val activeBudgetId = userData.budgetVersionId
        if (activeBudgetId != null) {
            // With budget b1 and callback c, this builds
            // <serverApi>/account_widget?budget_id=b1&oauth_redirect_uri=c, where Uri.Builder
            // encodes c.
            val newUri = serverApi.buildUpon()
                .appendPath("account_widget")
                .appendQueryParameter("budget_id", activeBudgetId)
                .appendQueryParameter("oauth_redirect_uri", callbackUri.toString())
                .build()
            loadUrl(newUri)
        } else {
            Timber.e("Can't handle Account Widget link with no active budget")
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the WebView's back/forward list into the bundle that onCreate passes to
        // restoreState.
        binding.webView.saveState(outState)
    }

    private inner class JsBridge {
        /**
         * Android calls JavascriptInterface methods on a WebView background thread, not the main
         * thread.
         */
        @JavascriptInterface
        fun closeWidget(shouldSync: Boolean) {
            viewModel.dispatch(WidgetAction.RequestedClose(shouldSync))
        }

        @JavascriptInterface
        fun trackRawEvent(eventName: String, eventProperties: String) {
            analytics.trackEventJson(eventName, eventProperties)
        }
    }

    /**
     * Colors come from the app's toolbar and background resources, and sharing is turned off.
     */
    private fun openInCustomTab(url: Uri) {
        val primaryColorInt = getColor(AppColors.toolbarColor)
        val backgroundColorInt = getColor(AppColors.backgroundColor)
        val params = CustomTabColorSchemeParams.Builder()
            .setToolbarColor(primaryColorInt)
            .setSecondaryToolbarColor(backgroundColorInt)
            .setNavigationBarColor(backgroundColorInt)
            .build()
        val customTabsIntent = CustomTabsIntent.Builder()
            .setShowTitle(true)
            .setDefaultColorSchemeParams(params)
            .setShareState(CustomTabsIntent.SHARE_STATE_OFF)
            .build()

        try {
            customTabsIntent.launchUrl(this, url)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e, "Failed to launch custom tab")
            // Fallback when no custom tab provider is available
            openUrl(url, StringIds.openLinkFailed)
        }
    }

    /**
     * Builds intents whose "uri" extra points at serverApi/account_widget with the given
     * budget_id. The variants add an account id, a refresh flag, or manage_connections.
     */
    class WidgetIntentBuilder(
        private val context: Context,
        private val serverApi: Uri,
        private val activeBudgetId: String,
    ) {

        fun intent(): Intent {
            return intentForUri(buildUri())
        }

        fun buildUri(): Uri = serverApi.buildUpon()
            .appendPath("account_widget")
            .appendQueryParameter("budget_id", activeBudgetId)
            .build()

        /**
         * For account a1 with refresh, the query becomes
         * budget_id=…&budget_account_id=a1&refresh_account=true. When refreshAccount is false, the
         * parameter is left out rather than set to "false".
         */
        fun intentForAccount(accountId: String, refreshAccount: Boolean = false): Intent {
            return intentForUri(
                serverApi.buildUpon()
                    .appendPath("account_widget")
                    .appendQueryParameter("budget_id", activeBudgetId)
                    .appendQueryParameter("budget_account_id", accountId)
                    .also {
                        if (refreshAccount) {
                            it.appendQueryParameter("refresh_account", "true")
                        }
                    }
                    .build(),
            )
        }

        private fun intentForUri(uri: Uri): Intent {
            return Intent(
                context,
                AccountWidgetActivity::class.java,
            ).putExtra("uri", uri)
        }

        fun intentForManageConnections(): Intent {
            val uri = serverApi.buildUpon()
                .appendPath("account_widget")
                .appendQueryParameter("budget_id", activeBudgetId)
                .appendQueryParameter("manage_connections", "true")
                .build()

            return intentForUri(uri)
        }
    }
}
