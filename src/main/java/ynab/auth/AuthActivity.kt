package ynab.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import dagger.hilt.android.AndroidEntryPoint
import databinding.AuthBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.navigation.addDestinationLogger
import app.navigation.navigate as navigateCommand
import app.navigation.navigateSafely
import app.keys.AppColors
import timber.log.Timber
import ynab.auth.navigation.AuthNavigationHub
import ynab.billing.data.Source
import ynab.billing.ui.BillingActivity
import ynab.category_wizard.CategoryWizardResult
import ynab.lifecycle.collectInActivity
import ynab.userstore.LoggedInUser

@AndroidEntryPoint
open class AuthActivity : BaseAuthActivity() {

    @Inject
    lateinit var authContext: AuthContext

    @Inject
    lateinit var navigationHub: AuthNavigationHub

    @Inject
    lateinit var googleSignInClient: GoogleSignInClient

    private val navController by lazy { findNavHostController() }
    private lateinit var binding: AuthBinding

    /**
     * Registered as a property initializer so registration happens before the activity is STARTED,
     * as the Activity Result API requires. The billing result itself is only logged and never
     * decides the outcome.
     */
    private val billingLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        { result ->
            lifecycleScope.launch {
                Timber.i("Billing completed with activity result $result")
                // The result is rebuilt from authContext.state, so the state must still hold a
                // logged-in user when billing returns. A null there throws here.
                val axr = AuthActivityResult.Completed(
                    authContext.state.authResultType,
                    authContext.state.loggedInUser!!
                )
                finishAuthCompletedUi(axr.authResultType, axr.loggedInUser)
                setResult(Activity.RESULT_OK, axr.intent)
                finish()
            }
        }
    )

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // When this lookup returns null, back presses go to the navigation hub instead of the
        // default handling.
        if (Navigation.findNavController(this, ViewIdResources.navHostFragment).previousBackStackEntry == null) {

            lifecycleScope.launch {
                navigationHub.cancel()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any other or missing action throws IllegalStateException and the activity fails to
        // start. The success stories action starts the sign-up flow.
        val entryPoint = when (intent.action) {
            "ACTION_LOG_IN" -> AuthEntryPoint.LogIn
            "ACTION_TEST_OTP" -> AuthEntryPoint.TestOtp
            "ACTION_ACCEPT_INVITE" -> AuthEntryPoint.AcceptInvite
            "ACTION_RESET_PASSWORD" -> AuthEntryPoint.ResetPassword
            "ACTION_SUCCESS_STORIES" -> AuthEntryPoint.SignUp
            else -> {
                error("Unexpected AuthActivity action (${intent.action})")
            }
        }
        Timber.i("Auth entry point: $entryPoint")

        // Empty email or password extras are treated as absent. The OTP code, reset token and
        // invite code are passed through as given, including empty strings.
        val injectedEmail = intent.getStringExtra("ynab.intent.extra.INJECTED_EMAIL")?.ifEmpty { null }
        val injectedPassword = intent.getStringExtra("ynab.intent.extra.INJECTED_PASSWORD")?.ifEmpty { null }
        val injectedOtpCode = intent.getStringExtra("ynab.intent.extra.INJECTED_OTP_CODE")
        val resetToken = intent.getStringExtra("ynab.intent.extra.RESET_TOKEN")
        val inviteCode = intent.getStringExtra("ynab.intent.extra.INVITE_CODE")
        // API 34 and above use the typed overload. Older versions fall back to the deprecated
        // untyped call plus a cast.
        val loggedInUser =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                intent.getSerializableExtra("ynab.intent.extra.LOGGED_IN_USER", LoggedInUser::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra("ynab.intent.extra.LOGGED_IN_USER") as LoggedInUser?
            }

        authContext.startAuth(
            entryPoint,
            email = injectedEmail,
            password = injectedPassword,
            otpCode = injectedOtpCode,
            passwordResetToken = resetToken,
            acceptInviteCode = inviteCode,
            loggedInUser = loggedInUser
        )

        // Runs after startAuth so that saved state replaces the freshly started state when the
        // activity is recreated.
        if (savedInstanceState != null) {
            val authContextSavedState = savedInstanceState.getBundle("AUTH_CONTEXT")
            if (authContextSavedState != null) {
                authContext.restoreState(authContextSavedState)
            }
        }

        binding = AuthBinding.inflate(layoutInflater)

        navController.addOnDestinationChangedListener(::onDestinationChanged)
        setContentView(binding.root)

        val navController = navController
        navController.addDestinationLogger()

        navigationHub.commands
            .collectInActivity(this) { command ->
                navController.navigateCommand(command)
            }

        navigationHub.authEvents
            .collectInActivity(this) { axr ->
                when (axr) {
                    AuthActivityResult.Cancelled -> {
                        handleAuthCancelled(axr.intent)
                    }
                    is AuthActivityResult.Completed -> {
                        handleAuthCompleted(axr.authResultType, axr.loggedInUser, axr.intent)
                    }
                }
            }

        supportFragmentManager.setFragmentResultListener(
            "category_wizard_result",
            this,
            ::onCategoryWizardResult
        )
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // The navigation state is saved under NAV_STATE in onSaveInstanceState and read back here,
        // after the superclass has restored its own state.
        savedInstanceState.getBundle("NAV_STATE")?.let(navController::restoreState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The keys must match the ones read in onCreate and onRestoreInstanceState.
        outState.putBundle("AUTH_CONTEXT", authContext.saveState())
        outState.putBundle("NAV_STATE", navController.saveState())
    }

    private suspend fun handleAuthCancelled(resultIntent: Intent) {
        Timber.i("Auth cancelled")
        googleSignInClient.signOut()
        finishAuthCancelledUi()
        setResult(Activity.RESULT_CANCELED, resultIntent)
        finish()
    }

    private suspend fun handleAuthCompleted(
        authResultType: AuthResultType,
        loggedInUser: LoggedInUser,
        resultIntent: Intent
    ) {
        Timber.i("Auth completed: $authResultType")

        // New users and users with an expired subscription or trial go through billing first. The
        // activity finishes in the billing callback instead of here.
        when (authResultType) {
            AuthResultType.NewUser -> {
                billingLauncher.launch(BillingActivity.createIntent(this, Source.SIGNUP))
            }
            AuthResultType.ExpiredSubscriptionUser -> {
                billingLauncher.launch(
                    BillingActivity.createIntent(
                        this,
                        Source.SUBSCRIPTION_EXPIRED
                    )
                )
            }
            AuthResultType.ExpiredTrialUser -> {
                billingLauncher.launch(
                    BillingActivity.createIntent(
                        this,
                        Source.TRIAL_EXPIRED
                    )
                )
            }
            else -> {
                // Same order as the billing callback: run the UI hook, set the result, then
                // finish.
                finishAuthCompletedUi(authResultType, loggedInUser)
                setResult(RESULT_OK, resultIntent)
                finish()
            }
        }
    }

    // Overridable hook, does nothing by default
    open suspend fun finishAuthCancelledUi() {
    }

    // Overridable hook, does nothing by default
    open suspend fun finishAuthCompletedUi(
        authResultType: AuthResultType,
        loggedInUser: LoggedInUser
    ) {
    }

    private fun onDestinationChanged(
        navController: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        updateStatusBarColor(destination)
    }

    private fun onCategoryWizardResult(requestKey: String, data: Bundle) {
        // A cancelled wizard leads to account creation with defaults. A completed wizard leads to
        // plain account creation.
        when (data.getParcelable<CategoryWizardResult>("category_wizard_result")) {
            CategoryWizardResult.Cancelled -> {
                val action = AccountWizardDirections.toCreateAccountWithDefaults()
                navController.navigateSafely(action)
            }
            CategoryWizardResult.Completed -> {
                val action = AccountWizardDirections.toCreateAccount()
                navController.navigateSafely(action)
            }

            null -> {
                // We shouldn't get here
                // It would imply that the Category Wizard fragment was able to set a result with no parcelable data
                Timber.wtf("Category Wizard returned an unexpected null result")
            }
            // A log-out result leads to no navigation from this screen.
            CategoryWizardResult.LogOut -> {}
        }
    }

    private fun updateStatusBarColor(destination: NavDestination) {
        val colorRes = when (destination.id) {
            // Only this destination uses the alternate status bar color. Every other destination
            // gets the default one.
            ViewIdResources.altStatusBarDestination -> AppColors.statusBarAlt
            else -> AppColors.statusBar
        }
        window.statusBarColor = resources.getColor(colorRes, theme)
    }

    private fun findNavHostController(): NavController {
        val navHostFragment =
            supportFragmentManager.findFragmentById(ViewIdResources.navHostFragment)!!
        return navHostFragment.findNavController()
    }

    companion object {
        /**
         * A null logged-in user is stored as a null extra and read back as null in onCreate.
         */
        fun <T : AuthActivity> createAcceptInviteIntent(
            cls: Class<T>,
            context: Context,
            inviteCode: String,
            loggedInUser: LoggedInUser?
        ): Intent {
            return Intent(context, cls).apply {
                action = "ACTION_ACCEPT_INVITE"
                putExtra("ynab.intent.extra.INVITE_CODE", inviteCode)
                putExtra("ynab.intent.extra.LOGGED_IN_USER", loggedInUser)
            }
        }

        fun <T : AuthActivity> createLogInIntent(cls: Class<T>, context: Context): Intent =
            Intent(context, cls).apply {
                action = "ACTION_LOG_IN"
            }

        fun <T : AuthActivity> createResetPasswordIntent(
            cls: Class<T>,
            context: Context,
            token: String
        ): Intent {
            return Intent(context, cls).apply {
                action = "ACTION_RESET_PASSWORD"
                putExtra("ynab.intent.extra.RESET_TOKEN", token)
            }
        }

        /**
         * Clears the caller's result and finishes its affinity stack, then starts log-in in a
         * fresh cleared task so nothing remains underneath.
         */
        fun <T : AuthActivity> launchLogIn(cls: Class<T>, sourceActivity: Activity) {
            sourceActivity.setResult(Activity.RESULT_CANCELED)
            sourceActivity.finishAffinity()

            val newIntent = createLogInIntent(cls, sourceActivity).apply {
                addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
            }

            sourceActivity.startActivity(newIntent)
        }

        fun <T : AuthActivity> createSuccessStoriesIntent(
            cls: Class<T>,
            context: Context
        ): Intent =
            Intent(context, cls).apply {
                action = "ACTION_SUCCESS_STORIES"
            }
    }
}
