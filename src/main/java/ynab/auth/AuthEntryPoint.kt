/*
 * Entry points that startAuth records and that authResultType maps to an outcome.
 */
package ynab.auth

enum class AuthEntryPoint {
    AcceptInvite, LogIn, ResetPassword, SignUp, TestOtp
}
