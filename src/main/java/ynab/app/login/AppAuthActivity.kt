/*
 * Runs the app's login, sign-up, invite and password-reset flows and decides where the user goes
 * afterwards. The companion builds intents that aim the shared AuthActivity flows at this class,
 * and the base class calls back into finishAuthCancelledUi or finishAuthCompletedUi when the flow
 * ends. On completion the unlock time is recorded and then, on the main thread, new users and
 * invitees restart the app while returning users are handed to StartLauncher. A follow-up intent
 * stored by createFollowUpIntent travels as an extra and is read back at completion to decide what
 * to open.
 */
package ynab.app.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.content.IntentCompat
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import ynab.app.start.StartLauncher
import ynab.auth.AuthActivity
import ynab.auth.AuthResultType
import ynab.auth.applock.AppLock
import ynab.auth.applock.AppLockMarker
import ynab.auth.putInjectedAuth
import ynab.userstore.LoggedInUser

@AppLockMarker
class AppAuthActivity : AppAuthHiltActivity() {

    companion object {
        private const val EXTRA_FOLLOW_UP_INTENT = "EXTRA_FOLLOW_UP_INTENT"

        fun createIntent(context: Context) =
            AuthActivity.createSuccessStoriesIntent(AppAuthActivity::class.java, context).putInjectedAuth("", "")

        /**
         * Wraps an intent that should be handled only after login; it rides along as a parcelable
         * extra under EXTRA_FOLLOW_UP_INTENT.
         */
        fun createFollowUpIntent(context: Context, followUpIntent: Intent): Intent {
            return createIntent(context).apply {
                Timber.i("Logging in before handling intent: ${followUpIntent.data}")
                putExtra(EXTRA_FOLLOW_UP_INTENT, followUpIntent)
            }
        }

        fun createInviteIntent(context: Context, inviteCode: String, loggedInUser: LoggedInUser?): Intent =
            AuthActivity.createAcceptInviteIntent(AppAuthActivity::class.java, context, inviteCode, loggedInUser)
                .putInjectedAuth("", "")

        fun createTokenIntent(context: Context, token: String): Intent {
            return AuthActivity.createResetPasswordIntent(AppAuthActivity::class.java, context, token)
                .putInjectedAuth("", "")
        }

        /**
         * Starts the log-in screen directly from the given activity instead of returning an intent
         * like the other factories.
         */
        fun launch(sourceActivity: Activity) = AuthActivity.launchLogIn(AppAuthActivity::class.java, sourceActivity)

        fun createReauthIntent(context: Context) =
            AuthActivity.createLogInIntent(AppAuthActivity::class.java, context).putInjectedAuth("", "")
    }

    @Inject
    lateinit var startupNavigator: StartLauncher

    @Inject
    lateinit var appLock: AppLock

    override suspend fun finishAuthCancelledUi() {
        super.finishAuthCancelledUi()
        Timber.i("Auth cancelled")
    }

    override suspend fun finishAuthCompletedUi(authResultType: AuthResultType, loggedInUser: LoggedInUser) {
        super.finishAuthCompletedUi(authResultType, loggedInUser)
        Timber.i("Auth completed - $authResultType")
        // Called before any navigation, so the unlock time is already set when the next screen
        // starts.
        appLock.recordUnlockTime()
        // Restarting or launching activities happens on the main dispatcher; immediate skips a
        // re-dispatch when already on the main thread.
        withContext(Dispatchers.Main.immediate) {
            when (authResultType) {
                AuthResultType.NewUser,
                AuthResultType.NewInvitee -> startupNavigator.restartApp(this@AppAuthActivity)

                AuthResultType.ExistingUser,
                AuthResultType.ExpiredTrialUser,
                AuthResultType.ExpiredSubscriptionUser -> {
                    // Example: launched by createFollowUpIntent, the stored intent is used;
                    // launched by createIntent with no extra, this activity's own intent is reused
                    // with its action changed to ACTION_MAIN. The local val shadows the Activity's
                    // intent property.
                    val intent = IntentCompat.getParcelableExtra(intent, EXTRA_FOLLOW_UP_INTENT, Intent::class.java)
                        ?: intent.apply { action = Intent.ACTION_MAIN }
                    Timber.i("Auth follow-up intent: ${intent.data}")
                    startupNavigator.handleExternalLaunch(this@AppAuthActivity, intent)
                }
            }
        }
    }
}
