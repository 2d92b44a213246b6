/*
 * Runs every authentication flow through the shared library on its jsDispatcher and turns the
 * outcomes into AuthService.AuthResult values. Account-creating methods call registerNewUser with
 * a provider string ("email", "apple" or "google") and the flags saved in FeatureFlagStore.
 * Without an invite code they only refresh local feature flags through onSignup. With an invite
 * code they go through syncAfterLogIn like the login methods do. Only the login methods wrap their
 * work in try/catch and map errors with mapAuthError, so exceptions from registration, invite
 * validation and password reset reach the caller unchanged.
 */
package ynab.auth

import kotlinx.coroutines.withContext
import timber.log.Timber
import app.userstore.FeatureFlagStore
import ynab.auth.usecases.LogOut
import ynab.auth.usecases.RefreshLocalFeatureFlagsFromDatabaseUseCase
import ynab.sharedlibrary.SLError
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.sharedlibrary.v8.ValidateFamilyInviteResponse
import ynab.userstore.LoggedInUser

/**
 * [AuthService] backed by the shared library.
 * Converts [SLError.ServerException] with error id "user_otp_required"
 * to [AuthService.AuthResult.OtpRequired]. After log in, syncs data and refreshes local feature
 * flags; after sign up, only refreshes local feature flags. Successful flows return
 * [AuthService.AuthResult.Success].
 */
internal class SharedLibraryAuthService(
    private val sharedLibrary: V8SharedLibrary,
    private val joinFamilyFactory: JoinFamilyFactory,
    private val logOut: LogOut,
    private val featureFlags: FeatureFlagStore,
    private val refreshLocalFeatureFlagsFromDatabase: RefreshLocalFeatureFlagsFromDatabaseUseCase
) : AuthService {

    /**
     * Maps auth API errors: converts the specific OTP-required [SLError.ServerException] to
     * [AuthService.AuthResult.OtpRequired], all other throwables to [AuthService.AuthResult.Failure].
     */
    private fun Throwable.mapAuthError(): AuthService.AuthResult =
        when (this) {
            is SLError.ServerException ->
                if (serverError.id == "user_otp_required") AuthService.AuthResult.OtpRequired
                else AuthService.AuthResult.Failure(this)
            else -> AuthService.AuthResult.Failure(this)
        }

    /**
     * Runs three steps in a fixed order: catalog and family sync, then data migration, then the
     * flag refresh. A ServerException from any step skips the remaining steps and returns
     * SyncError, which carries the already authenticated user. Any other exception is not caught
     * here and propagates.
     */
    private suspend fun syncAfterLogIn(user: LoggedInUser): AuthService.AuthResult {
        return try {
            sharedLibrary.syncCatalogAndFamilyData()
            sharedLibrary.migrateDataForCurrentUser()
            refreshFeatureFlags(user)

            AuthService.AuthResult.Success(user)
        } catch (e: SLError.ServerException) {
            AuthService.AuthResult.SyncError(user, e)
        }
    }

    /**
     * Returns Success as soon as flags are refreshed and never calls the catalog and family sync
     * or migration, unlike syncAfterLogIn.
     */
    private suspend fun onSignup(user: LoggedInUser): AuthService.AuthResult {
        refreshFeatureFlags(user)
        return AuthService.AuthResult.Success(user)
    }

    private suspend fun refreshFeatureFlags(user: LoggedInUser) {
        Timber.i("Refreshing local feature flags post authentication")
        // The refresh is keyed only by the user's userId. Exceptions thrown here are not caught in
        // this method.
        refreshLocalFeatureFlagsFromDatabase.execute(user.userId)
    }

    /**
     * Creates a new account through registerNewUser rather than logging in to an existing one.
     * Blank provider token, user name and invite code fill the fields this email provider does not
     * use.
     */
    override suspend fun signIn(
        email: String,
        password: String
    ): AuthService.AuthResult =
        withContext(sharedLibrary.jsDispatcher) {
            val user = sharedLibrary.registerNewUser(
                email = email,
                password = password,
                provider = "email",
                providerToken = "",
                providerUserName = "",
                inviteCode = "",
                preRegistrationFeatureFlags = featureFlags.getSavedFlags()
            )
            onSignup(user)
        }

    /**
     * Apple registration sends an empty password. A null userName is sent as an empty string.
     */
    override suspend fun registerAccount(
        token: String,
        email: String,
        userName: String?
    ): AuthService.AuthResult =
        withContext(sharedLibrary.jsDispatcher) {
            val user = sharedLibrary.registerNewUser(
                email = email,
                password = "",
                provider = "apple",
                providerToken = token,
                providerUserName = userName ?: "",
                inviteCode = "",
                preRegistrationFeatureFlags = featureFlags.getSavedFlags()
            )
            onSignup(user)
        }

    /**
     * Passing an invite code makes this email sign-up run the full syncAfterLogIn path instead of
     * onSignup.
     */
    override suspend fun signUpWithInviteCode(
        email: String,
        password: String,
        inviteCode: String
    ): AuthService.AuthResult =
        withContext(sharedLibrary.jsDispatcher) {
            val user = sharedLibrary.registerNewUser(
                email = email,
                password = password,
                provider = "email",
                providerToken = "",
                providerUserName = "",
                inviteCode = inviteCode,
                preRegistrationFeatureFlags = featureFlags.getSavedFlags()
            )
            syncAfterLogIn(user)
        }

    /**
     * Runs on the same jsDispatcher as the other calls and returns the library's response
     * unchanged, with no error mapping.
     */
    override suspend fun validateFamilyInvite(
        inviteCode: String
    ): ValidateFamilyInviteResponse =
        withContext(sharedLibrary.jsDispatcher) {
            val manager = joinFamilyFactory.getOrCreateManager()
            manager.validateFamilyInvite(inviteCode)
        }

    override suspend fun confirmEmailOtp(
        token: String,
        email: String,
        otp: String?
    ): AuthService.AuthResult =
        withContext(sharedLibrary.jsDispatcher) {
            // The try covers both the login and syncAfterLogIn. For example, if loginUserWithSSO
            // throws a ServerException with id "user_otp_required", the result is OtpRequired. A
            // ServerException raised during sync is already turned into SyncError inside
            // syncAfterLogIn, so only other throwables reach mapAuthError and become Failure.
            try {
                val user = sharedLibrary.loginUserWithSSO(
                    provider = "apple",
                    providerToken = token,
                    email = email,
                    otp = otp
                )
                syncAfterLogIn(user)
            } catch (e: Throwable) {
                e.mapAuthError()
            }
        }

    /**
     * Google account creation with an empty password and user name. It takes the onSignup path, so
     * no sync runs.
     */
    override suspend fun signInWithSocialToken(
        token: String,
        email: String
    ): AuthService.AuthResult =
        withContext(sharedLibrary.jsDispatcher) {
            val user = sharedLibrary.registerNewUser(
                email = email,
                password = "",
                provider = "google",
                providerToken = token,
                providerUserName = "",
                inviteCode = "",
                preRegistrationFeatureFlags = featureFlags.getSavedFlags()
            )
            onSignup(user)
        }

    /**
     * Apple registration with an invite. A null userName becomes an empty string, and the new user
     * then goes through the full sync path.
     */
    override suspend fun registerWithInvite(
        token: String,
        email: String,
        userName: String?,
        inviteCode: String
    ): AuthService.AuthResult =
        withContext(sharedLibrary.jsDispatcher) {
            val user = sharedLibrary.registerNewUser(
                email = email,
                password = "",
                provider = "apple",
                providerToken = token,
                providerUserName = userName ?: "",
                inviteCode = inviteCode,
                preRegistrationFeatureFlags = featureFlags.getSavedFlags()
            )
            syncAfterLogIn(user)
        }

    /**
     * The otp is passed through as given and may be null. A "user_otp_required" server error comes
     * back as OtpRequired rather than Failure.
     */
    override suspend fun signInWithOtp(
        email: String,
        password: String,
        otp: String?
    ): AuthService.AuthResult =
        withContext(sharedLibrary.jsDispatcher) {
            try {
                val user = sharedLibrary.loginUserWithEmail(email, password, otp)
                syncAfterLogIn(user)
            } catch (e: Throwable) {
                e.mapAuthError()
            }
        }

    /**
     * Calls logOut directly. Unlike the other methods, it does not switch to the jsDispatcher.
     */
    override fun signOut() = logOut.logOut()

    /**
     * Returns nothing, so any library exception propagates to the caller.
     */
    override suspend fun resetPassword(
        token: String,
        password: String,
        otp: String?
    ) {
        withContext(sharedLibrary.jsDispatcher) {
            sharedLibrary.resetPassword(
                passwordResetToken = token,
                password = password,
                otp = otp
            )
        }
    }

    /**
     * Same flow as confirmEmailOtp but with provider "google". OTP-required and other errors are
     * mapped the same way.
     */
    override suspend fun verifyOtp(
        token: String,
        email: String,
        otp: String?
    ): AuthService.AuthResult =
        withContext(sharedLibrary.jsDispatcher) {
            try {
                val user = sharedLibrary.loginUserWithSSO(
                    provider = "google",
                    providerToken = token,
                    email = email,
                    otp = otp
                )
                syncAfterLogIn(user)
            } catch (e: Throwable) {
                e.mapAuthError()
            }
        }

    /**
     * Google registration with an invite code. Registration errors propagate, while server errors
     * during sync become SyncError.
     */
    override suspend fun joinWithSocialInvite(
        token: String,
        email: String,
        inviteCode: String
    ): AuthService.AuthResult =
        withContext(sharedLibrary.jsDispatcher) {
            val user = sharedLibrary.registerNewUser(
                email = email,
                password = "",
                provider = "google",
                providerToken = token,
                providerUserName = "",
                inviteCode = inviteCode,
                preRegistrationFeatureFlags = featureFlags.getSavedFlags()
            )
            syncAfterLogIn(user)
        }

    /**
     * Sends the email to initiatePasswordReset. Exceptions are not caught.
     */
    override suspend fun requestLoginCode(email: String) {
        withContext(sharedLibrary.jsDispatcher) {
            sharedLibrary.initiatePasswordReset(email)
        }
    }
}
