/*
 * Turns the configured server string into a Uri that has only a scheme and an authority.
 */
package ynab.app.application

import android.net.Uri
import android.os.Build

object ServerUrlParser {

    private const val USE_EMULATOR_HOST = "10.0.2.2"
    private const val LOCALHOST_PORT = 3000

    private const val LOCALHOST = "localhost"
    private const val CONFIGURED_SCHEME = "https"

    @JvmStatic
    fun parseServerUrl(providedUrl: String): Uri {
        if (providedUrl.isBlank()) {
            throw IllegalStateException("Server URL was not configured")
        }
        val (scheme, authority) = if (providedUrl == LOCALHOST) {
            val useEmulatorHost = Build.PRODUCT.contains("sdk")
            val host = if (useEmulatorHost) USE_EMULATOR_HOST else "10.0.0.157"
            "http" to "$host:$LOCALHOST_PORT"
        } else {
            // Any other value becomes the authority verbatim under https, so it must hold only a
            // host and an optional port, with no scheme or path.
            CONFIGURED_SCHEME to providedUrl
        }
        return Uri.Builder()
            .scheme(scheme)
            .encodedAuthority(authority)
            .build()
    }
}
