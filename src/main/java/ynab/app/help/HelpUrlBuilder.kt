package ynab.app.help

import android.net.Uri

object HelpUrlBuilder {
    /**
     * Appends the `mobile-help` query parameter to the URL, after any existing query.
     */
    fun appendMobileHelpParam(url: String): String {
        // Example: "a?x=1" becomes "a?x=1&mobile-help", and "a" becomes "a?mobile-help".
        val hasQuery = Uri.parse(url).query != null
        return if (hasQuery) {
            "$url&mobile-help"
        } else {
            "$url?mobile-help"
        }
    }
}
