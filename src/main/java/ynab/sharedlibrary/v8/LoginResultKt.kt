@file:JvmName("LoginResultKt")

package ynab.sharedlibrary.v8

import ynab.userstore.LoggedInUser

/**
 * Extension method, mapping a login result to a logged in user.
 */
fun LoginResult.loggedInUser(email: String, provider: String): LoggedInUser {
    // Email and provider are not in the login result, so the caller supplies them.
    return LoggedInUser(
            userId = userId,
            email = email,
            sessionToken = sessionToken,
            provider = provider,
            castleUserJWT = castleUserJWT
    )
}
