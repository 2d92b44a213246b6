package app.webview

import android.net.Uri

/**
 * Returns true if the provided URL uses the same scheme and authority (domain/port) as serverUrl
 */
fun isSameOrigin(uri: Uri?, serverUrl: Uri): Boolean {
    // Authority includes the port, so a different scheme or port does not match.
    return uri != null && serverUrl.scheme == uri.scheme && serverUrl.authority == uri.authority
}

/**
 * Returns true if the URL has the same origin as serverUrl or belongs to one of the app's own domains
 */
fun isAllowedAppUrl(uri: Uri, serverUrl: Uri): Boolean = when {
    isSameOrigin(uri, serverUrl) -> true
    else -> when (uri.host) {
        "finance-app.example", "finance-legacy.example" -> true
        else -> {
            val host = uri.host
            // The leading dot keeps hosts that merely end in the same letters from matching. A
            // null host gives false.
            host?.endsWith(".finance-app.example") == true || host?.endsWith(".finance-legacy.example") == true
        }
    }
}
