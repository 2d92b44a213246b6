/*
 * Holds the credentials returned by a login; castleUserJWT may be null.
 */
package ynab.sharedlibrary.v8

data class LoginResult(
    val userId: String,
    val sessionToken: String,
    val castleUserJWT: String?
)
