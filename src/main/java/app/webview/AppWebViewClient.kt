/*
 * Keeps navigation on serverUrl's origin inside the WebView and hands every other URL to
 * context.openUrl. When a page finishes loading, it runs the optional JavaScript if that page is
 * on an allowed app URL. It logs request and HTTP failures through Timber after letting the base
 * class handle them.
 */
package app.webview

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import timber.log.Timber
import ynab.utils.openUrl

open class AppWebViewClient(
    private val context: Context,
    val serverUrl: Uri,
    private val javascript: String?
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean {
        var handled = false
        val url = request.url
        // Example: with an https serverUrl, an http link to the same host has a different scheme,
        // so it opens outside the WebView.
        if (isSameOrigin(url, serverUrl)) {
            // Load all URLs with the same scheme and authority as serverUrl in the WebView itself
            Timber.v("Loading app url $url")
        } else {
            Timber.v("Loading external url $url")
            // Open the URL outside the WebView, and tell WebView that we've handled the URL
            context.openUrl(url)
            // Returning true cancels the WebView's own load; false lets the WebView load the URL
            // itself.
            handled = true
        }
        return handled
    }

    override fun onPageFinished(view: WebView, url: String) {
        if (javascript != null) {
            val uri = Uri.parse(url)
            // This check is wider than the one in shouldOverrideUrlLoading, so the script also
            // runs on pages from the listed app domains and their subdomains.
            if (isAllowedAppUrl(uri, serverUrl)) {
                view.evaluateJavascript(javascript, null)
            }
        }
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        Timber.e("Request for ${request.url} failed: ${error.errorCode} ${error.description}")
    }

    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        Timber.e("Request for ${request.url} failed: ${errorResponse.statusCode} ${errorResponse.reasonPhrase}")
    }
}
