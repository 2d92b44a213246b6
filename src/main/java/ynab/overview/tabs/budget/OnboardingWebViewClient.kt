/*
 * Turns a web view's events into Action callbacks: a finished page reports PageFinished, and two
 * exact URLs report Close or EditCurrency.
 */
package ynab.overview.tabs.budget

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import timber.log.Timber

class OnboardingWebViewClient(private val actionListener: (Action) -> Unit) : WebViewClient() {
    enum class Action {
        Close,
        EditCurrency,
        PageFinished
    }

    companion object OnboardingCompanion

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        actionListener(Action.PageFinished)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()

        if (url == "ynab://close") {
            actionListener(Action.Close)
        } else if (url == "ynab://currencySelection") {
            actionListener(Action.EditCurrency)
        } else {
            Timber.e("Unexpected load request for URL $url.")
        }

        // Returning true keeps the WebView from loading every requested URL, the two handled ones
        // included; any other URL is only logged.
        return true
    }
}
