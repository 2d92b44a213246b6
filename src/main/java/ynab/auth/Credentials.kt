/*
 * Holds sign-in credentials for email and password, Google, or Apple. Each carries an optional OTP
 * or backup code, and the Apple variant also carries a user name.
 */
package ynab.auth

sealed interface Credentials {

    data class Email(
        val email: String,
        val password: String,
        val otpOrBackupCode: String?,
    ) : Credentials

    data class Google(
        val token: String,
        val email: String,
        val otpOrBackupCode: String?,
    ) : Credentials

    data class Apple(
        val token: String,
        val email: String,
        val userName: String,
        val otpOrBackupCode: String?,
    ) : Credentials
}
