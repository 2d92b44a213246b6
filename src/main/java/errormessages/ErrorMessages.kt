package errormessages

import android.content.Context
import ynab.auth.R
import ynab.sharedlibrary.SLError
import ynab.sharedlibrary.errors.ErrorMessage

/**
 * The title and text shown for a server error in the sign-in screens: the server's own message
 * when it sends one; else, for an account that signs in with Google or Apple, a pointer to that
 * provider; else a generic text.
 */
fun errorMessageFor(context: Context, error: SLError.ServerError, ssoProvider: String?): ErrorMessage {
    val serverMessage = error.message?.takeIf { it.isNotBlank() }
    val message = serverMessage ?: when (ssoProvider) {
        "google" -> context.getString(R.string.auth_error_sso_message, "Google")
        "apple" -> context.getString(R.string.auth_error_sso_message, "Apple")
        else -> context.getString(R.string.auth_error_message)
    }
    return ErrorMessage(context.getString(R.string.auth_error_title), message)
}
