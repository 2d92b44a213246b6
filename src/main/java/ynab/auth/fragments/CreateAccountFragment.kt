/*
 * Hosts the account-creation screen: Compose renders the view model's state, and every screen
 * event goes back to the view model. The view model asks for single sign-on through its events
 * flow. A Google request launches the Google sign-in intent through an activity-result launcher.
 * An Apple request navigates to the Apple sign-in destination, whose result comes back under the
 * nav result key "siwa_result". Both paths end by sending a sign-up or failure event to the same
 * view model, so the outcome stays in the view model rather than the fragment.
 */
package ynab.auth.fragments

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import app.activityresult.StartIntentForResultContract
import app.navigation.NavigationManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import javax.inject.Inject
import ui.fragment.observeNavResult
import ynab.auth.compose.screens.ScreenContent
import ynab.auth.compose.screens.LogInEvent
import ynab.auth.navigation.AuthNavigationHub
import ynab.lifecycle.collectInFragment

class CreateAccountFragment : CreateAccountFragmentBase() {

    @Inject
    lateinit var googleSignInClient: GoogleSignInClient

    @Inject
    lateinit var analyticsTracker: NavigationManager

    @Inject
    lateinit var authNavigationHub: AuthNavigationHub

    private val viewModel: CreateAccountViewModel by viewModels()

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment reaches CREATED; a later registration would throw.
     */
    private val googleHandler = registerForActivityResult(StartIntentForResultContract(), ::onActivityHandle)

    private fun handleScreenEvent(action: LogInEvent) {
        viewModel.onAction(action)
    }

    /**
     * Any result code other than RESULT_OK, such as a dismissed account picker, sends nothing to
     * the view model.
     */
    private fun onActivityHandle(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // A failed sign-in task, or an account with no ID token or email, is ignored like a
            // cancelled picker.
            val account = try {
                GoogleSignIn.getSignedInAccountFromIntent(result.data).getResult(ApiException::class.java)
            } catch (e: ApiException) {
                return
            }
            viewModel.onAction(
                LogInEvent.SignUpGoogle(
                    token = account.idToken ?: return,
                    email = account.email ?: return
                )
            )
        }
    }

    /**
     * Only Completed and Failed reach the view model; Cancelled leaves the screen as it was.
     */
    private fun onAppleReturn(result: SignInWithAppleFragment.Result) {
        when (result) {
            SignInWithAppleFragment.Result.Cancelled -> { /* nothing to do on cancel */ }

            is SignInWithAppleFragment.Result.Completed -> {
                viewModel.onAction(
                    LogInEvent.SignUpApple(
                        token = result.token,
                        email = result.email,
                        name = result.name
                    )
                )
            }

            is SignInWithAppleFragment.Result.Failed -> {
                viewModel.onAction(LogInEvent.FailedAppleSso(result.throwable))
            }
        }
    }

    @Composable
    override fun content() {
        val state by viewModel.state.collectAsStateWithLifecycle()

        ScreenContent(viewState = state, onAction = { handleScreenEvent(it) })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Results are keyed by this fragment's own destination id, so the Apple flow's result
        // reaches this screen when it pops back; the `!!` throws if the back stack has no current
        // entry.
        val entry = findNavController().currentBackStackEntry!!
        observeNavResult(
            entry.destination.id,
            key = "siwa_result",
            onResult = ::onAppleReturn
        )

        viewModel.events.collectInFragment(this) {
            when (it) {
                SsoLaunchTarget.LaunchGoogleSso -> {
                    // Clears the cached Google account first, so the chooser is shown again
                    // instead of reusing the last account.
                    googleSignInClient.signOut()
                    googleHandler.launch(googleSignInClient.signInIntent)
                }

                SsoLaunchTarget.LaunchAppleSso -> {
                    authNavigationHub.navigate(CreateAccountDirections.createAccountToSignInWithApple())
                }
            }
        }
    }

}
