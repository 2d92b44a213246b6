/*
 * Serializable record of a signed-in user's identity, session token and an optional JWT.
 */
package ynab.userstore

import java.io.Serializable

data class LoggedInUser(
    val userId: String,
    val email: String,
    val sessionToken: String,
    val provider: String,
    val castleUserJWT: String?,
) : Serializable
