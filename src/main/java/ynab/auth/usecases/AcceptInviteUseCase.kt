/*
 * Accepts a budget invite by registering through the auth service, using whichever sign-in method
 * the credentials carry. Apple, email and Google each go through a different service call. The
 * shared result is turned into the signed-in user or a thrown error. Unlike logging in, nothing is
 * returned for the caller to inspect: any outcome other than success ends in an exception.
 */
package ynab.auth.usecases

import ynab.auth.AuthService
import ynab.auth.Credentials
import ynab.userstore.LoggedInUser

class AcceptInviteUseCase(
  private val authService: AuthService,
) {
  private suspend fun acceptAppleInvite(
    token: String,
    email: String,
    userName: String,
    inviteCode: String,
  ) = authService.registerWithInvite(
    token = token,
    email = email,
    userName = userName,
    inviteCode = inviteCode,
  )

  private suspend fun acceptEmailInvite(
    email: String,
    password: String,
    inviteCode: String,
  ) = authService.signUpWithInviteCode(
    email = email,
    password = password,
    inviteCode = inviteCode,
  )

  private suspend fun acceptGoogleInvite(
    token: String,
    email: String,
    inviteCode: String,
  ) = authService.joinWithSocialInvite(
    token = token,
    email = email,
    inviteCode = inviteCode,
  )

  suspend fun execute(
    credentials: Credentials,
    inviteCode: String,
  ): LoggedInUser {
    // The when covers every credentials subtype, so it needs no else branch. Only Apple passes a
    // user name, and only email passes a password.
    val response =
      when (credentials) {
        is Credentials.Apple -> {
          acceptAppleInvite(
            token = credentials.token,
            email = credentials.email,
            userName = credentials.userName,
            inviteCode = inviteCode,
          )
        }
        is Credentials.Email -> {
          acceptEmailInvite(
            email = credentials.email,
            password = credentials.password,
            inviteCode = inviteCode,
          )
        }
        is Credentials.Google -> {
          acceptGoogleInvite(
            token = credentials.token,
            email = credentials.email,
            inviteCode = inviteCode,
          )
        }
      }

    // Maps the service result. For example, Success gives back its user, while Failure rethrows
    // its own throwable unchanged.
    return when (response) {
      is AuthService.AuthResult.Success -> {
        response.loggedInUser
      }
      is AuthService.AuthResult.SyncError -> {
        // Sign out again before rethrowing the sync error
        authService.signOut()

        // The sync error reaches the caller only after the sign-out call has returned.
        throw response.error
      }

      AuthService.AuthResult.OtpRequired -> {
        // error() throws IllegalStateException, so a request for a one-time code at this point is
        // treated as a failure.
        error("OTP should not be required immediately after registering an account")
      }

      is AuthService.AuthResult.Failure -> {
        throw response.throwable
      }
    }
  }
}
