/*
 * Turns WebView load callbacks into the two Compose flags that the screen reads. A finished page
 * clears the progress flag, and a failed main-page load clears it and raises the error flag.
 * Neither flag is ever reset here, so once an error is shown it stays.
 */
package ynab.auth.compose.screens

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState

class LoadingStateWebViewClient internal constructor(
    private val showProgressIndicator: MutableState<Boolean>,
    private val showLoadingError: MutableState<Boolean>,
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Also runs after a failed load, and the error flag is left as it is.
        showProgressIndicator.value = false
    }

    /**
     * A failed main-page request shows the error.
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // A null request gives null, not false, so it is treated as the main page. Failures of
        // sub-resources such as images or scripts leave the page shown.
        if (request?.isForMainFrame == false) return
        showProgressIndicator.value = false
        showLoadingError.value = true
    }

    /**
     * An HTTP error status for the main page counts as a failed load.
     */
    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        super.onReceivedHttpError(view, request, errorResponse)
        // For example, a 404 for the page itself shows the error, while a 404 for one of its
        // scripts is ignored.
        if (request?.isForMainFrame == false) return
        showProgressIndicator.value = false
        showLoadingError.value = true
    }
}
