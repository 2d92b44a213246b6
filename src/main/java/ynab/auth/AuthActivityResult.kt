/*
 * Wraps the outcome of the auth screen as an Intent to return to the caller. Each variant builds
 * its Intent once, at construction, and marks its kind with "COMPLETED" or "CANCELLED" under the
 * same extra key.
 */
package ynab.auth

import android.content.Intent
import ynab.userstore.LoggedInUser

sealed interface AuthActivityResult {

    val intent: Intent

    data class Completed(val authResultType: AuthResultType, val loggedInUser: LoggedInUser) : AuthActivityResult {
        /**
         * Completed also carries the result type and the logged-in user, so a receiver can rebuild
         * the whole outcome from the Intent.
         */
        override val intent: Intent = Intent()
            .putExtra(
                "ynab.intent.extra.AUTH_RESULT_KIND",
                "COMPLETED",
            )
            .putExtra(
                "ynab.intent.extra.AUTH_RESULT_TYPE",
                authResultType,
            )
            .putExtra(
                "ynab.intent.extra.LOGGED_IN_USER",
                loggedInUser,
            )

        companion object
    }

    data object Cancelled : AuthActivityResult {
        override val intent: Intent = Intent().putExtra(
            "ynab.intent.extra.AUTH_RESULT_KIND",
            "CANCELLED",
        )
    }
}
