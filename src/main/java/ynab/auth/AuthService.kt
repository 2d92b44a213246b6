/*
 * Declares the suspending sign-in, sign-up, OTP, invite and password-reset operations, plus a
 * non-suspending signOut. Most of them report through AuthResult, which separates plain success, a
 * sync error that still carries the logged-in user, a failure carrying its throwable, and a signal
 * that an OTP is needed.
 */
package ynab.auth

import ynab.sharedlibrary.SLError
import ynab.sharedlibrary.v8.ValidateFamilyInviteResponse
import ynab.userstore.LoggedInUser

interface AuthService {

    suspend fun signIn(email: String, password: String): AuthResult

    suspend fun verifyOtp(token: String, email: String, otp: String?): AuthResult

    suspend fun confirmEmailOtp(token: String, email: String, otp: String?): AuthResult

    suspend fun registerAccount(token: String, email: String, userName: String?): AuthResult

    suspend fun signInWithSocialToken(token: String, email: String): AuthResult

    suspend fun requestLoginCode(email: String)

    suspend fun signInWithOtp(email: String, password: String, otp: String?): AuthResult

    suspend fun resetPassword(token: String, password: String, otp: String?)

    suspend fun signUpWithInviteCode(email: String, password: String, inviteCode: String): AuthResult

    suspend fun validateFamilyInvite(inviteCode: String): ValidateFamilyInviteResponse

    suspend fun registerWithInvite(token: String, email: String, userName: String?, inviteCode: String): AuthResult

    suspend fun joinWithSocialInvite(token: String, email: String, inviteCode: String): AuthResult

    fun signOut()

    sealed interface AuthResult {
        data class Success(val loggedInUser: LoggedInUser) : AuthResult
        // The user is signed in, but the server reported an error that the caller has to act on.
        data class SyncError(
            val loggedInUser: LoggedInUser,
            val error: SLError.ServerException,
        ) : AuthResult {
            /**
             * These four flags are computed once, when the object is built, from the server
             * error's own flags. They never change after that.
             */
            val requiresPasswordReset = error.serverError.isExpired
            val requiresOtp = error.serverError.isExpired
            val isLocked = error.serverError.isTrialExpired
            val canRetry = error.serverError.isSubscriptionExpired
        }

        data class Failure(val throwable: Throwable) : AuthResult
        // Carries no data. It only tells the caller that an OTP must be supplied before sign-in
        // can finish.
        data object OtpRequired : AuthResult
    }
}
