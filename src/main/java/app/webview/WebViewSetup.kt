/*
 * Sets up a WebView for the app. It enables cookies, JavaScript, DOM storage and file access, sets
 * a fixed user agent, and installs a chrome client that sends page console output to Timber. It
 * then applies the background colour and, on older API levels, force dark. The backUrl and
 * forwardUrl extensions read the neighbouring history entries from a snapshot of the back/forward
 * list.
 */
package app.webview

import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import app.keys.AppColors
import timber.log.Timber

fun WebView.configureWebView(
    webViewClient: WebViewClient?,
    extraConfig: WebView.() -> Unit = {}
) {
    // A failure to enable cookies is only logged, so the rest of the setup still runs.
    try {
        CookieManager.getInstance().setAcceptCookie(true)
    } catch (e: Exception) {
        Timber.e(e, "Couldn't enable cookies")
    }
    // When webViewClient is null, the WebView keeps whatever client it already has.
    webViewClient?.let { this.webViewClient = it }
    webChromeClient = object : WebChromeClient() {
        override fun getDefaultVideoPoster(): Bitmap {
            // The new bitmap is blank, so videos show an empty 50x50 poster instead of the default
            // one.
            return Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)
        }

        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            Timber.log(
                priority = when (consoleMessage.messageLevel()!!) {
                    ConsoleMessage.MessageLevel.LOG -> Log.INFO
                    ConsoleMessage.MessageLevel.WARNING -> Log.WARN
                    ConsoleMessage.MessageLevel.ERROR -> Log.ERROR
                    ConsoleMessage.MessageLevel.DEBUG -> Log.DEBUG
                    ConsoleMessage.MessageLevel.TIP -> Log.VERBOSE
                },
                message = "Line: ${consoleMessage.lineNumber()}: ${consoleMessage.message()}, source ID: ${consoleMessage.sourceId()}"
            )

            // Returning true marks the console message as handled by this client.
            return true
        }
    }
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    settings.userAgentString = "Finance-Mobile-App-Android"
    @Suppress("DEPRECATION")
    settings.allowFileAccess = true

    applyBackground()
    // extraConfig runs last, so the caller can override any setting made above.
    extraConfig()
}

fun WebView.applyBackground() {
    setBackgroundColor(ContextCompat.getColor(context, AppColors.webViewBackground))
    // Force dark is applied only up to API 32 (S_V2).
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
        @Suppress("DEPRECATION")
        applyForceDark()
    }
}

@Suppress("DEPRECATION")
private fun WebView.applyForceDark() {
    if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
        // Masking uiMode keeps only the night-mode bits, so any value other than UI_MODE_NIGHT_YES
        // turns force dark off.
        val nightModeFlags = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        when (nightModeFlags) {
            Configuration.UI_MODE_NIGHT_YES -> {
                WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_ON)
                // The strategy is set only when the WebView supports it; otherwise only force dark
                // itself is switched on.
                if (WebViewFeature.isFeatureSupported("FORCE_DARK_STRATEGY")) {
                    WebSettingsCompat.setForceDarkStrategy(settings, WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY)
                }
            }
            else -> {
                WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_OFF)
            }
        }
    }
}

val WebView.backUrl: String?
    get() = copyBackForwardList().let { backForwardList ->
        val backIndex = backForwardList.currentIndex - 1
        when {
            backIndex >= 0 -> backForwardList.getItemAtIndex(backIndex)?.url
            else -> null
        }
    }

val WebView.forwardUrl: String?
    get() = copyBackForwardList().let { backForwardList ->
        val forwardIndex = backForwardList.currentIndex + 1
        when {
            // Example: with 3 entries and currentIndex 2, the index 3 is not below size 3, so the
            // result is null.
            forwardIndex < backForwardList.size -> backForwardList.getItemAtIndex(forwardIndex)?.url
            else -> null
        }
    }
