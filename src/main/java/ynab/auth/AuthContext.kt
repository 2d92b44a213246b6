/*
 * Holds the state of one authentication flow as an immutable, parcelable State that the setter
 * methods replace through copy calls. startAuth resets State for a new flow, and the setters then
 * fill in credentials, invite data or auth results. saveState and restoreState carry State through
 * a Bundle under one key. passwordResetToken and acceptInviteCode sit outside State, so they are
 * not written to that Bundle. toLoginCredentials and authResultType read the finished State to
 * pick the credential kind and the outcome.
 */
package ynab.auth

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat
import kotlinx.parcelize.Parcelize
import ynab.auth.AuthService
import ynab.sharedlibrary.v8.ValidateFamilyInviteResponse
import ynab.userstore.LoggedInUser

class AuthContext {

    /**
     * Snapshot of the flow, never changed in place: each AuthContext mutation swaps in a copy, so
     * a State already handed out stays as it was.
     */
    @Parcelize
    data class State(
        val authEntryPoint: AuthEntryPoint = AuthEntryPoint.LogIn,
        val email: String? = null,
        val password: String? = null,
        val otpCode: String? = null,
        val backupCode: String? = null,
        val ssoProvider: String? = null,
        val ssoToken: String? = null,
        val ssoUserName: String? = null,
        val loggedInUser: LoggedInUser? = null,
        val subscriptionStatus: SubscriptionStatus = SubscriptionStatus.Unspecified,
        val currentUserEmail: String? = null,
        val inviterEmail: String? = null,
        val inviterName: String? = null,
        val inviteeEmail: String? = null,
        val inviteeName: String? = null,
    ) : Parcelable {
        enum class SubscriptionStatus {
            ExpiredSubscription, ExpiredTrial, Unspecified
        }

        /**
         * Derived on every read, with no stored copy. For example, LogIn with ExpiredTrial gives
         * ExpiredTrialUser, while SignUp gives NewUser whatever the subscription status is.
         */
        val authResultType: AuthResultType
            get() = when (authEntryPoint) {
                AuthEntryPoint.AcceptInvite -> {
                    AuthResultType.NewInvitee
                }
                AuthEntryPoint.LogIn, AuthEntryPoint.ResetPassword, AuthEntryPoint.TestOtp -> {
                    when (subscriptionStatus) {
                        SubscriptionStatus.ExpiredSubscription -> AuthResultType.ExpiredSubscriptionUser
                        SubscriptionStatus.ExpiredTrial -> AuthResultType.ExpiredTrialUser
                        SubscriptionStatus.Unspecified -> AuthResultType.ExistingUser
                    }
                }
                AuthEntryPoint.SignUp -> AuthResultType.NewUser
            }
        /**
         * Prefers the OTP code. setOtpCode and setBackupCode each clear the other field, so
         * usually only one of them is set.
         */
        val otpOrBackupCode: String?
            get() = otpCode ?: backupCode

        /**
         * Builds the login credentials for the selected [ssoProvider].
         */
        fun toLoginCredentials(): Credentials = when (ssoProvider) {
            "email" -> Credentials.Email(
                checkNotNull(email) { "Email should have been set from user input" },
                checkNotNull(password) { "Password should have been set from user input" },
                otpOrBackupCode,
            )
            "apple" -> Credentials.Apple(
                checkNotNull(ssoToken) { "Token should have been set after Apple SSO completed" },
                checkNotNull(email) { "Email should have been set after Apple SSO completed" },
                checkNotNull(ssoUserName) { "User name should have been set after Apple SSO completed" },
                otpOrBackupCode,
            )
            "google" -> Credentials.Google(
                checkNotNull(ssoToken) { "Token should have been set after Google SSO completed" },
                checkNotNull(email) { "Email should have been set after Google SSO completed" },
                otpOrBackupCode,
            )
            else -> error("Unexpected ssoProvider: $ssoProvider")
        }
    }

    /**
     * Set only by startAuth and kept outside State, so saveState does not carry it through a
     * Bundle.
     */
    var passwordResetToken: String? = null
        private set
    var state: State = State()
        private set
    var acceptInviteCode: String? = null
        private set

    /**
     * Builds a fresh State from the defaults, which drops any SSO provider, backup code, invite
     * details and subscription status left from an earlier flow.
     */
    fun startAuth(
        authEntryPoint: AuthEntryPoint,
        email: String? = null,
        password: String? = null,
        otpCode: String? = null,
        passwordResetToken: String? = null,
        acceptInviteCode: String? = null,
        loggedInUser: LoggedInUser? = null,
    ) {
        state = State(
            authEntryPoint = authEntryPoint,
            email = email,
            password = password,
            otpCode = otpCode,
            loggedInUser = loggedInUser,
        )
        this.passwordResetToken = passwordResetToken
        this.acceptInviteCode = acceptInviteCode
    }

    /**
     * When the Bundle holds no State under the key, the current state stays as it is rather than
     * being reset.
     */
    fun restoreState(bundle: Bundle) {
        BundleCompat.getParcelable(bundle, KEY_STATE, State::class.java)?.let { updatedState ->
            state = updatedState
        }
    }

    fun saveState() = Bundle().apply {
        putParcelable(KEY_STATE, state)
    }

    /**
     * Clears the password and both codes so that earlier email input or a stale code cannot mix
     * into the Apple credentials that toLoginCredentials builds.
     */
    fun setAppleSso(token: String, email: String, userName: String) {
        state = state.copy(
            email = email, password = null, otpCode = null, backupCode = null,
            ssoProvider = "apple", ssoToken = token, ssoUserName = userName
        )
    }

    /**
     * Passing null clears both codes, because otpCode is always reset here.
     */
    fun setBackupCode(backupCode: String?) {
        state = state.copy(backupCode = backupCode, otpCode = null)
    }

    /**
     * Removes any SSO token and user name, so toLoginCredentials takes the email branch with this
     * password.
     */
    fun setEmailCredentials(email: String, password: String) {
        state = state.copy(
            email = email, password = password, otpCode = null, backupCode = null,
            ssoProvider = "email", ssoToken = null, ssoUserName = null
        )
    }

    /**
     * ssoUserName is cleared because Google credentials take no user name.
     */
    fun setGoogleSso(token: String, email: String) {
        state = state.copy(
            email = email, password = null, otpCode = null, backupCode = null,
            ssoProvider = "google", ssoToken = token, ssoUserName = null
        )
    }

    /**
     * Updates invite metadata in [state] from a family invite validation response.
     */
    fun applyFamilyInviteValidation(response: ValidateFamilyInviteResponse) {
        // With a null familyInvite, email and every invitee and inviter field become null,
        // overwriting any earlier values.
        state = state.copy(
            email = response.familyInvite?.inviteeEmail,
            currentUserEmail = response.currentUserEmail,
            inviterEmail = response.familyInvite?.inviterEmail,
            inviterName = response.familyInvite?.inviterName,
            inviteeEmail = response.familyInvite?.inviteeEmail,
            inviteeName = response.familyInvite?.inviteeName,
        )
    }

    /**
     * Updates [State] from the result of performing authentication via [AuthService].
     */
    fun applyAuthResult(authResult: AuthService.AuthResult.SyncError) {
        // canRetry is checked first, so a result with both canRetry and isLocked true maps to
        // ExpiredSubscription.
        val subscriptionStatus = when {
            authResult.canRetry -> State.SubscriptionStatus.ExpiredSubscription
            authResult.isLocked -> State.SubscriptionStatus.ExpiredTrial
            else -> State.SubscriptionStatus.Unspecified
        }
        state = state.copy(loggedInUser = authResult.loggedInUser, subscriptionStatus = subscriptionStatus)
    }

    /**
     * Resets the subscription status, so for LogIn, ResetPassword and TestOtp, authResultType
     * returns ExistingUser again.
     */
    fun setLoggedInUser(loggedInUser: LoggedInUser?) {
        state = state.copy(loggedInUser = loggedInUser, subscriptionStatus = State.SubscriptionStatus.Unspecified)
    }

    fun setOtpCode(otpCode: String?) {
        state = state.copy(otpCode = otpCode, backupCode = null)
    }

    companion object {
        /**
         * Bundle key that saveState writes and restoreState reads.
         */
        private const val KEY_STATE = "KEY_STATE"
    }
}
