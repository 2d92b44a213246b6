/*
 * Shows help pages in a WebView, loading them from a remote base URL when connected and from
 * bundled files under the asset folder when offline. loadPage turns a relative path into a full
 * URL and sets switchingContent when history must be wiped. ContentWebViewClient then clears the
 * history once the page finishes, keeps the back callback, menu and action bar in step, styles
 * each page, and intercepts custom-scheme links, share links and non-app URLs. onCreate must read
 * the remote base before onStart installs the client and loads the first page; onStop swaps in a
 * plain client. Saved state holds the WebView state and a scroll fraction that is reapplied after
 * the first matching page load.
 */
package ynab.app.help

import ui.fragment.applyActionBarStyle
import ui.fragment.disableHomeAsUp
import ui.fragment.setTitle
import ui.fragment.showActionBarStyled
import app.analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.UrlQuerySanitizer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebBackForwardList
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import app.binding.WebContentBinding
import java.net.URI
import javax.inject.Inject
import javax.inject.Named
import kotlin.math.roundToInt
import tabnavigation.NavigationHandler
import app.network2.ConnectivityTracker
import app.userstore.FeatureFlagStore
import app.keys.AppColors
import timber.log.Timber
import app.webview.applyBackground
import app.webview.backUrl
import app.webview.configureWebView
import app.webview.forwardUrl
import app.webview.isAllowedAppUrl
import ynab.app.StringIds2
import ynab.app.StyleIds
import ynab.app.ViewIds
import ynab.app.contact.HelpService
import ynab.app.web.WebApiHeaders
import ynab.overview.OverviewActivity
import ynab.ui_utils.addFragmentMenuProvider
import ynab.utils.openUrl
import ynab.utils.toUri

/**
 * Shows the help content in a WebView, online or from the bundled assets.
 */
class HelpFragment : HelpHiltFragment(), NavigationHandler {

    @field:Inject lateinit var analytics: AnalyticsTracker
    @field:Inject lateinit var appSettings: FeatureFlagStore
    @field:Inject lateinit var standardHeaders: WebApiHeaders
    /**
     * Passed to isAllowedAppUrl as the reference for deciding whether a link is app content.
     */
    @field:Inject @Named("serverUrl") lateinit var serverUrl: Uri
    @field:Inject lateinit var connectivityTracker: ConnectivityTracker
    @field:Inject lateinit var helpService: HelpService

    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws outside that
     * window.
     */
    private var binding: WebContentBinding? = null

    /**
     * Set by loadPage when history should be wiped; the next onPageFinished clears WebView history
     * and resets it. While it is set, invalidateNavigationState leaves the action bar untouched
     * for hosts other than HelpActivity.
     */
    private var switchingContent = false
    /**
     * URL restored from saved state; the scroll fraction is reapplied only when a finished page
     * has this exact URL.
     */
    private var lastLoadedUrl: String? = null
    /**
     * Scroll position as a fraction of content height, e.g. scrollY 500 over contentHeight 2000
     * gives 0.25. It is reset to 0 after being applied once.
     */
    private var scrollProgress = 0F

    /**
     * Remote help base read in onCreate and empty before that, so resolveUrl must not run earlier.
     */
    private var assetBaseUrl = ""

    /**
     * Starts disabled and is enabled by updateBackEnabled only while the WebView has history.
     * System back then steps back in the page instead of leaving the screen.
     */
    private val backPressedCallback = object : OnBackPressedCallback(/* enabled = */ false) {
        override fun handleOnBackPressed() {
            navigateBackInWebView()
        }
    }

    /**
     * Inflates a menu only when resolveMenuResource returns one. onPrepareMenu enables back and
     * forward from the WebView history, and invalidateNavigationState re-runs it as pages load.
     */
    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            resolveMenuResource()?.let { menuInflater.inflate(it, menu) }
        }

        override fun onPrepareMenu(menu: Menu) {
            menu.findItem(ViewIds.menuBack)?.let { it.isEnabled = requireBinding().webContent.canGoBack() }
            menu.findItem(ViewIds.menuForward)?.let { it.isEnabled = requireBinding().webContent.canGoForward() }
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            return when (menuItem.itemId) {
                android.R.id.home -> {
                    activity?.onBackPressed()
                    true
                }

                ViewIds.menuBack -> {
                    navigateBackInWebView()
                    true
                }

                ViewIds.menuForward -> {
                    navigateForwardInWebView()
                    true
                }

                ViewIds.menuReload -> {
                    requireBinding().webContent.reload()
                    true
                }

                else -> false
            }
        }
    }

    /**
     * Falls back to index.html when the fragment has no argument, for example when it was created
     * without newInstance.
     */
    private val initialUrlPath: String
        get() = arguments?.getString(EXTRA_INITIAL_URL_PATH) ?: INDEX_HTML

    /**
     * Help content gets the shared WebView background. Any other page gets the plain content
     * colour, and force-dark is switched off where the WebView supports it.
     */
    private fun applyContentStyle(view: WebView, url: Uri) {
        if (isHelpContentUri(url)) {
            view.applyBackground()
        } else {
            view.setBackgroundColor(ContextCompat.getColor(view.context, AppColors.contentBackground))
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                WebSettingsCompat.setForceDark(view.settings, WebSettingsCompat.FORCE_DARK_OFF)
            }
        }
    }

    private fun resolveUrl(url: String): String {
        // Offline, "a/b.html" is the bundled page "$ASSET_BASE_URL/a/b.html".
        // Online, "a/b.html" becomes "$assetBaseUrl/a/b.html".
        return if (connectivityTracker.isConnected) "$assetBaseUrl/$url" else "$ASSET_BASE_URL/$url"
    }

    private fun requireBinding(): WebContentBinding {
        return binding!!
    }

    /**
     * Returns 0 for empty content to avoid dividing by zero; otherwise returns the fraction, so
     * the position survives a different content height after restore.
     */
    private fun computeScrollProgress(view: WebView): Float {
        val height = view.contentHeight.toFloat()
        val scrollY = view.scrollY.toFloat()
        return if (height > 0F) scrollY / height else 0F
    }

    /**
     * backUrl is the entry behind the current one; when it is null, only goBack runs. The page is
     * styled before going back so the background matches immediately, and the loading overlay is
     * hidden.
     */
    private fun navigateBackInWebView() {
        val webView = requireBinding().webContent
        webView.backUrl?.apply { applyContentStyle(webView, this.toUri()) }
        webView.goBack()
        hideLoadingOverlayAndShowContent()
    }

    /**
     * Mirrors navigateBackInWebView for the forward entry.
     */
    private fun navigateForwardInWebView() {
        val webView = requireBinding().webContent
        webView.forwardUrl?.apply { applyContentStyle(webView, this.toUri()) }
        webView.goForward()
        hideLoadingOverlayAndShowContent()
    }

    /**
     * True for app URLs whose host starts with the help content host string, or for any URL under
     * the bundled asset folder.
     */
    private fun isHelpContentUri(uri: Uri): Boolean {
        return isAllowedAppUrl(uri, serverUrl) && uri.host.orEmpty().startsWith(resources.getString(StringIds2.helpContentHost)) ||
            uri.toString().startsWith(ASSET_BASE_URL)
    }

    /**
     * Only HelpActivity gets the help menu; inside OverviewActivity or any other host, no menu is
     * inflated.
     */
    private fun resolveMenuResource(): Int? {
        return when (activity) {
            is HelpActivity -> StyleIds.helpMenu
            is OverviewActivity -> null
            else -> null
        }
    }

    private fun loadPreviousHistoryItem(list: WebBackForwardList) {
        // Index 0 is the oldest entry. Its path relative to the base URL is resolved again by
        // loadPage, so it follows current connectivity and history is cleared.
        val itemAtIndex = list.getItemAtIndex(CURRENT_HISTORY_ITEM_INDEX)
        // originalUrl is the URL first requested for that entry; URI.create throws if it is
        // malformed.
        val originalUrl = URI.create(itemAtIndex.originalUrl)
        // Strips the remote base path, then the asset base path, then any leading slash. Example:
        // /android_asset/helpContent/guides/a.html loses /android_asset/helpContent/ and becomes
        // guides/a.html.
        val relativePath = originalUrl.path
            .removePrefix(URI.create(assetBaseUrl).path.orEmpty() + "/")
            .removePrefix(URI.create(ASSET_BASE_URL).path.orEmpty() + "/")
            .removePrefix("/")
        loadPage(relativePath, true)
    }

    /**
     * An https link while offline, or a file link while online, reloads index.html from the other
     * source with history cleared. It returns true so the caller cancels the original load.
     */
    private fun redirectIfConnectivityChanged(url: String): Boolean {
        val isOffline = url.startsWith("https://") && !connectivityTracker.isConnected
        val isOnline = url.startsWith("file://") && connectivityTracker.isConnected
        return if (isOffline || isOnline) {
            loadPage(INDEX_HTML, true)
            true
        } else {
            false
        }
    }

    /**
     * Does nothing without a view, with no progress to restore, with NaN or with no laid-out
     * content. Example: progress 0.25 with contentHeight 2000 scrolls to y 500.
     */
    private fun restoreScrollProgress(view: WebView?, progress: Float) {
        if (view == null || progress <= 0F || progress.isNaN() || view.contentHeight == 0) return
        val scrollY = (view.contentHeight.toFloat() * progress).roundToInt()
        view.scrollTo(0, scrollY)
    }

    /**
     * Final state after a load or history step: content shown, spinner and message hidden.
     */
    private fun hideLoadingOverlayAndShowContent() {
        requireBinding().run {
            this.webContent.visibility = View.VISIBLE
            this.progressBar.visibility = View.INVISIBLE
            this.titleText.visibility = View.INVISIBLE
        }
    }

    /**
     * Spinner over the current content while a page loads; onPageFinished or an error replaces
     * this state.
     */
    private fun showLoadingWithContent() {
        requireBinding().run {
            this.webContent.visibility = View.VISIBLE
            this.progressBar.visibility = View.VISIBLE
            this.titleText.visibility = View.INVISIBLE
        }
    }

    /**
     * Hides the page and spinner and shows the message text in their place.
     */
    private fun showErrorText(@StringRes message: Int) {
        requireBinding().run {
            this.webContent.visibility = View.INVISIBLE
            this.progressBar.visibility = View.INVISIBLE
            this.titleText.text = context?.getString(message)
            this.titleText.visibility = View.VISIBLE
        }
    }

    /**
     * Called from each client callback so system back tracks the WebView history as it changes.
     */
    private fun updateBackEnabled() {
        val canGoBack = requireBinding().webContent.canGoBack()
        backPressedCallback.isEnabled = canGoBack
    }

    /**
     * Refreshes the options menu, then picks the action bar state. HelpActivity always gets
     * applyActionBarStyle. Other hosts keep the current bar while content switches, get the styled
     * bar with Up once the WebView can go back, and otherwise lose Up.
     */
    private fun invalidateNavigationState() {
        activity?.invalidateOptionsMenu()

        val activity = activity
        when {
            activity is HelpActivity -> {
                applyActionBarStyle()
            }

            switchingContent -> Unit

            requireBinding().webContent.canGoBack() -> {
                showActionBarStyled()
            }

            else -> {
                disableHomeAsUp()
            }
        }
    }

    /*
     * Load [url] relative to the help base url. When [clearHistory] is set, or the current URL of
     * the web view and [url] switch between `https` and `file` schemes, the history is cleared
     * once the page has finished loading.
     *
     * If the page fails to load, the error is handled by the web view client.
     */
    fun loadPage(url: String, clearHistory: Boolean) {
        // Shadows the parameter with the absolute URL chosen by current connectivity.
        val url = resolveUrl(url)

        // Without an explicit clear, history is still wiped when moving between https and file
        // pages, so back never crosses between online and bundled copies. Example: current file
        // page, new https URL, so switchingContent is set.
        if (!clearHistory) {
            val previousUrl = requireBinding().webContent.url
            requireBinding().webContent.originalUrl
            if (previousUrl != null && (
                    (url.startsWith("file:") && previousUrl.startsWith("https:")) ||
                        (url.startsWith("https:") && previousUrl.startsWith("file:"))
                    )
            ) {
                switchingContent = true
            }
        } else {
            switchingContent = true
        }

        showLoadingWithContent()
        // Every load sends the standard web API headers.
        requireBinding().webContent.loadUrl(url, standardHeaders.headers)
    }

    // region Android lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onStart, whose first loadPage depends on this base.
        assetBaseUrl = context!!.getString(StringIds2.helpContentBaseUrl)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        requireActivity().addFragmentMenuProvider(this, menuProvider)
        binding = WebContentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released so the view is not held after destruction; any later requireBinding call
        // throws.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // When the bundled index is showing and the device is connected again, the initial page
        // reloads from the online source with fresh history.
        if (requireBinding().webContent.url == ASSET_INDEX_URL && connectivityTracker.isConnected) {
            loadPage(initialUrlPath, true)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onStart() {
        super.onStart()

        val title = getString(StringIds2.helpTitle)
        // The title gets a local debugging marker when the base URL is the debugging asset folder.
        setTitle(if (assetBaseUrl == ASSET_BASE_URL_FOR_LOCAL_DEBUGGING) "$title (local debugging)" else title)

        // The client is installed on each start and replaced in onStop, so fragment callbacks
        // arrive only while the fragment is started.
        requireBinding().webContent.configureWebView(ContentWebViewClient())
        requireBinding().webContent.settings.javaScriptEnabled = true
        // Page scripts reach AnalyticsBridge under the name help.
        requireBinding().webContent.addJavascriptInterface(AnalyticsBridge(), "help")

        val url = requireBinding().webContent.url
        // Loads only when the WebView has no page, so a state restored in onViewCreated or a page
        // kept across stop and start is not reloaded.
        if (url.isNullOrBlank()) {
            loadPage(initialUrlPath, true)
        }
    }

    override fun onStop() {
        super.onStop()
        requireBinding().webContent.webViewClient = WebViewClient()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, backPressedCallback)
        // A non-empty bundle means onSaveInstanceState stored WebView state. History is restored,
        // and the URL is remembered so onPageFinished can reapply the saved scroll.
        if (savedInstanceState?.isEmpty == false) {
            requireBinding().webContent.restoreState(savedInstanceState)
            lastLoadedUrl = requireBinding().webContent.url
            scrollProgress = savedInstanceState.getFloat(KEY_SCROLL_PROGRESS, 0F)
            showLoadingWithContent()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding?.let {
            val webView = it.webContent
            // The fraction is saved before the WebView state, and both go into the same bundle
            // that onViewCreated reads.
            val progress = computeScrollProgress(webView)
            outState.putFloat(KEY_SCROLL_PROGRESS, progress)
            it.webContent.saveState(outState)
        }
    }

    // endregion

    /**
     * Returns to the first help page of the history, or scrolls to the top when already there.
     */
    override fun onTabReselected() {
        val webView = requireBinding().webContent
        val list = webView.copyBackForwardList()
        val currentIndex = list.currentIndex
        // An index of -1 means the history is empty, so there is nothing to do.
        if (currentIndex == -1) return

        if (currentIndex != 0) { // Not at the home screen for help
            // Reloads the oldest entry through loadPage, which also clears history.
            loadPreviousHistoryItem(list)
        } else { // Home screen for help, scroll to top
            webView.scrollTo(0, 0)
        }
    }

    /**
     * Installed only between onStart and onStop; it calls requireBinding, so it relies on the view
     * still existing.
     */
    inner class ContentWebViewClient : WebViewClient() {

        /**
         * Runs for every resource, keeping the menu and back callback current during a load.
         */
        override fun onLoadResource(view: WebView, url: String) {
            super.onLoadResource(view, url)
            invalidateNavigationState()
            updateBackEnabled()
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            if (switchingContent) {
                switchingContent = false
                // The newly finished page becomes the only history entry, so back cannot return to
                // content from the other source.
                view.clearHistory()
            }

            invalidateNavigationState()
            updateBackEnabled()

            if (requireBinding().progressBar.visibility == View.VISIBLE) {
                hideLoadingOverlayAndShowContent()
            }

            // Restore scroll position on first refresh, if it exists.
            if (lastLoadedUrl == url && requireBinding().webContent.contentHeight > 0) {
                restoreScrollProgress(requireBinding().webContent, scrollProgress)
                // Subsequent refreshes should stay at the top.
                scrollProgress = 0F
            }
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)

            invalidateNavigationState()
            updateBackEnabled()
            // Styles each page as it starts, so help content and other pages get their own
            // background.
            applyContentStyle(view, url.toUri())
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)

            // If the target error is for any other subresource, ignore it.
            if (!request.isForMainFrame) {
                return
            }

            invalidateNavigationState()
            updateBackEnabled()

            // If the offending URL is the web view URL, display the error message.
            if (request.url.toString() == requireBinding().webContent.url) {
                showErrorText(StringIds2.helpLoadError)
            }
        }

        /**
         * Checks run in order: connectivity switch, support, docs and share links, then app URLs
         * missing the mobile-help marker, then openExternalUrl. Returning true cancels the
         * WebView's own load.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.url.toString()

            // If the network state has changed, switch between `https://` and `file://` urls.
            if (redirectIfConnectivityChanged(url)) {
                Timber.i("Switch between online and offline content on navigation")
                return true
            }

            if (url == SUPPORT_URL) {
                openSupport()
                return true
            }

            if (url == DOCS_URL) {
                // The docs link opens the web docs in this same WebView.
                view.loadUrl(SUPPORT_WEB_DOCS)
                return true
            }

            if (url.startsWith(SHARE_URL)) {
                shareText(url)
                return true
            }

            // If the loaded URL is an asset or a new page, we need to show the loading spinner.
            showLoadingWithContent()

            // The url is an app url without the `mobile-help` query string,
            // so load it in the WebView with the `mobile-help` query string.
            if (isHelpUrl(url)) {
                // Example: page?x=1 becomes page?x=1&mobile-help. The new URL contains
                // mobile-help, so isHelpUrl is false on the next pass and the load goes through.
                val mobileHelpUrl = HelpUrlBuilder.appendMobileHelpParam(url)
                view.loadUrl(mobileHelpUrl)
                return true
            }

            return openExternalUrl(request.url)
        }

        /**
         * Opens urls that are neither app urls nor assets outside of the WebView. Returns whether
         * the url was handled here.
         */
        private fun openExternalUrl(url: Uri): Boolean {
            // Returning false lets the WebView load app and asset URLs itself; anything else is
            // handed to openUrl.
            return if (isAllowedAppUrl(url, serverUrl)) {
                Timber.v("Loading Budgetly content url $url")
                false
            } else if (isAssetUrl(url)) {
                Timber.v("Loading internal asset url $url")
                false
            } else {
                Timber.v("Loading external url $url")
                context?.openUrl(url)
                true
            }
        }

        /**
         * Urls with the `file` scheme are treated as bundled assets.
         */
        private fun isAssetUrl(uri: Uri) = uri.scheme == "file"

        /**
         * Extract the `url` query parameter and share it.
         */
        private fun shareText(url: String) {
            // Accepting unregistered parameters lets getValue read url without declaring it first.
            val sanitizer = UrlQuerySanitizer().apply { allowUnregisteredParamaters = true }
                .also { it.parseUrl(url) }

            val urlString = sanitizer.getValue("url")

            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, urlString)
                type = "text/plain"
            }

            // Always shows the system chooser, with no title.
            val shareIntent = Intent.createChooser(sendIntent, null)
            startActivity(shareIntent)
        }

        /**
         * Whether the URL is an app url that doesn't contain `mobile-help` yet.
         */
        private fun isHelpUrl(url: String): Boolean {
            // Matches the marker anywhere in the URL, not only in the query.
            val containsMobileHelp = url.contains("mobile-help")
            return !containsMobileHelp && isAllowedAppUrl(Uri.parse(url), serverUrl)
        }

        private fun openSupport() {
            helpService.openAskForm()
        }
    }

    /**
     * Forwards analytics events from the help web content.
     */
    private inner class AnalyticsBridge {
        @JavascriptInterface
        fun trackEvent(eventName: String, eventProperties: String) {
            // Runs when page script calls help.trackEvent; properties arrive as a JSON string and
            // are passed on unchanged.
            analytics.trackEventJson(eventName, eventProperties)
        }
    }

    companion object {
        private const val ASSET_FOLDER = "helpContent"

        private const val ASSET_BASE_URL = "file:///android_asset/$ASSET_FOLDER"
        private const val ASSET_INDEX_URL = "$ASSET_BASE_URL/index.html"
        /**
         * onStart compares assetBaseUrl with this to mark the title for local debugging.
         */
        private const val ASSET_BASE_URL_FOR_LOCAL_DEBUGGING = "file:///android_asset/helpContent-ForLocalDebugging"

        private const val INDEX_HTML = "index.html"

        /**
         * Index of the oldest history entry, read by loadPreviousHistoryItem.
         */
        private const val CURRENT_HISTORY_ITEM_INDEX = 0

        private const val EXTRA_INITIAL_URL_PATH = "initialUrlPath"
        private const val KEY_SCROLL_PROGRESS = "webViewScrollProgress"

        private const val DOCS_URL = "ynab://docs"
        private const val SUPPORT_URL = "ynab://support"
        private const val SHARE_URL = "ynab://share"
        private const val SUPPORT_WEB_DOCS = "https://docs.budgetly.example"

        /**
         * Stores the path under the same key that initialUrlPath reads.
         */
        fun newInstance(initialUrlPath: String): HelpFragment {
            return HelpFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_INITIAL_URL_PATH, initialUrlPath)
                }
            }
        }
    }
}
