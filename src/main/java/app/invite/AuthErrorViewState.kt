/*
 * Turns a server error into the title, body and forgot-password flag that AuthErrorDialog shows.
 */
package app.invite

import android.content.Context
import errormessages.errorMessageFor
import ynab.sharedlibrary.SLError

data class AuthErrorViewState(
    val title: String,
    val message: String,
    val showForgotPasswordPrompt: Boolean,
) {
    companion object {
        fun fromServerError(
            context: Context,
            error: SLError.ServerError,
            ssoProvider: String?
        ): AuthErrorViewState {
            val message = errorMessageFor(
                context,
                error,
                ssoProvider,
            )

            // Both values are set exactly once in whichever branch runs below, while the title
            // always comes from errorMessageFor.
            val forgotPasswordPrompt: Boolean
            val finalMessageBody: String

            // Provider errors show the server's own detail text as the body
            if (
                error.statusCode == 422
                && error.id?.startsWith("provider_") == true
                && error.detail != null
            ) {
                forgotPasswordPrompt = false
                // For example, status 422 with id provider_x and a non-null detail shows that
                // detail instead of the mapped message and never offers the prompt.
                finalMessageBody = error.detail!!
            } else {
                // The prompt appears only for id user_password_invalid, and a null id compares
                // unequal and gives false.
                forgotPasswordPrompt = error.id == "user_password_invalid"
                finalMessageBody = message.message
            }

            return AuthErrorViewState(
                title = message.title,
                message = finalMessageBody,
                showForgotPasswordPrompt = forgotPasswordPrompt,
            )
        }
    }
}
