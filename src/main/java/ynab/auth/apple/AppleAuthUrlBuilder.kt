package ynab.auth.apple

import android.net.Uri

/**
 * Build URL for Sign In With Apple.
 *
 * @param config the SignInWithAppleConfiguration
 * @param state  value sent as the `state` query parameter
 */
class AppleAuthUrlBuilder(
    private val config: SignInWithAppleConfiguration,
    private val state: String
) {

    /** Value of the `v` query parameter. */
    private val clientVersion = "1.1.6"

    /** Returns complete and valid url. */
    fun build(): Uri {
        // Each value is percent-encoded, so spaces in "code id_token" or "email name" are sent
        // encoded. With `form_post`, the response is sent as a POST to `redirectUri`.
        return Uri.parse("https://appleid.apple.com/auth/authorize").buildUpon()
            .appendQueryParameter("v", clientVersion)
            .appendQueryParameter("response_mode", "form_post")
            .appendQueryParameter("response_type", "code id_token")
            .appendQueryParameter("client_id", config.clientId)
            .appendQueryParameter("redirect_uri", config.redirectUri)
            .appendQueryParameter("scope", config.scope.request)
            .appendQueryParameter("state", state)
            .build()
    }
}
