/*
 * Runs Sign in with Apple inside a WebView that this fragment creates as its whole view. On first
 * creation it loads the authorization URL built from config; after recreation it restores the
 * saved WebView state instead. When a page finishes loading at the configured redirect URI, the
 * client injects a script that reads a JSON element and calls back through the JsInterface bridge
 * registered as "Android". Back presses, returned credentials, returned errors and a missing
 * element each end the same way: a Result is put under "siwa_result" and the back stack is popped.
 * Assign config before the view is first created.
 */
package ynab.auth.fragments

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import android.os.Parcelable
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import ui.fragment.putNavValue
import ynab.auth.ViewIdResources
import ynab.auth.apple.AppleAuthUrlBuilder
import ynab.auth.apple.SignInWithAppleConfiguration

internal class SignInWithAppleFragment : SignInWithAppleFragmentComponentBase() {
    /**
     * Read both when building the first URL and in every redirect check, so using it before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    lateinit var config: SignInWithAppleConfiguration

    /**
     * Enabled from construction, so while the view is alive every back press reports Cancelled
     * before leaving the screen.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            putNavValue("siwa_result", Result.Cancelled)
            findNavController().popBackStack()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Binding the callback to viewLifecycleOwner removes it when the view is destroyed, so
        // recreated views do not pile up duplicate callbacks.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        return WebView(context!!).apply {
            id = ViewIdResources.signInWithAppleWebView
            settings.apply {
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
            }
            webViewClient = SignInWebViewClient()
            // The injected script reaches this object through the name "Android", so the two names
            // must match.
            addJavascriptInterface(JsInterface(), "Android")
        }.apply {
            if (savedInstanceState != null) {
                // If the "webView" bundle is missing, nothing is restored or loaded.
                restoreState(savedInstanceState.getBundle("webView") ?: return@apply)
            } else {
                loadUrl(AppleAuthUrlBuilder(config, "android").build().toString())
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val bundle = Bundle()

        // This is null when state is saved with no view, and then an empty bundle is stored.
        val webView = view as? WebView

        webView?.saveState(bundle)

        outState.putBundle("webView", bundle)
    }

    companion object

    interface Result : Parcelable {
        @Parcelize
        data class Completed(
            val token: String,
            val email: String,
            val name: String?,
        ) : SignInWithAppleFragment.Result

        @Parcelize
        data class Failed(val throwable: Throwable) : SignInWithAppleFragment.Result

        @Parcelize
        data object Cancelled : SignInWithAppleFragment.Result
    }

    private inner class SignInWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Once the redirect page is reached, read the credentials it embeds and pass them back.
            if (url != null && isRedirectUrl(url) && view != null) {
                // The element's text is unescaped and parsed as JSON; if that parse throws,
                // neither bridge method is called.
                view.loadUrl(
                    """
                    javascript:
                        (function () {
                            const authElement = document.getElementById("ynab_apple_authentication");
                            if (authElement) {
                                const json = unescape(authElement.textContent || authElement.innerHTML);
                                const auth = JSON.parse(json);
                                Android.handleCredentials(auth.token, auth.email, auth.name, auth.error);
                            } else {
                                Android.noCredentials();
                            }
                        })();
                """
                )
            }
        }

        /**
         * Query and fragment are ignored, so a redirect that carries parameters still matches;
         * scheme and host ignore case, while port and path must match exactly.
         */
        private fun isRedirectUrl(url: String): Boolean {
            val actual = Uri.parse(url)
            val expected = Uri.parse(config.redirectUri)
            return actual.scheme.equals(expected.scheme, ignoreCase = true) &&
                actual.host.equals(expected.host, ignoreCase = true) &&
                actual.port == expected.port &&
                actual.path == expected.path
        }
    }

    inner class JsInterface {
        private fun deliverResult(
            error: String?,
            token: String?,
            email: String?,
            name: String?,
            fragment: SignInWithAppleFragment,
        ) {
            // Precedence is error, then token, then nothing. "user_cancelled_authorize" becomes
            // Cancelled and any other error string becomes Failed. A token becomes Completed, and
            // email must then be non-null or !! throws. With neither an error nor a token, the
            // result is Cancelled.
            val result = error?.let {
                if (it == "user_cancelled_authorize")
                    Result.Cancelled
                else Result.Failed(Error(it))
            }
                ?: token?.let { Result.Completed(it, email!!, name) }
                ?: Result.Cancelled

            fragment.putNavValue("siwa_result", result)
            fragment.findNavController().popBackStack()
        }

        @JavascriptInterface
        fun handleCredentials(token: String?, email: String?, name: String?, error: String?) {
            // JavascriptInterface calls arrive on a WebView background thread, so navigation is
            // posted to the UI thread.
            requireActivity().runOnUiThread {
                deliverResult(error, token, email, name, this@SignInWithAppleFragment)
            }
        }

        @JavascriptInterface
        fun noCredentials() {
            // lifecycleScope runs on the main dispatcher and is cancelled with the fragment's
            // lifecycle.
            lifecycleScope.launch {
                putNavValue("siwa_result", Result.Cancelled)
                findNavController().popBackStack()
            }
        }
    }
}
