/*
 * Hosts the invite-acceptance auth screen and connects its Google and Apple sign-in buttons to the
 * platform flows. The view model emits SsoLaunchAction events: the Google event starts the sign-in
 * intent through an activity-result launcher, and the Apple event navigates to a separate Apple
 * sign-in destination. Each flow's outcome is turned into a ScreenAction and passed back to
 * handleAction. The composable content only renders viewState and forwards user actions the same
 * way.
 */
package ynab.auth.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ui.fragment.observeNavResult
import ynab.auth.compose.screens.AuthScreen
import ynab.auth.compose.screens.ScreenAction
import ynab.auth.navigation.AuthNavigationHub
import ynab.lifecycle.collectInFragment
import ynab.uicomponents.viewmodels.assistedViewModel

@AndroidEntryPoint
internal class AcceptInviteFragment : AcceptInviteFragmentBase() {

  @Inject
  lateinit var acceptInviteViewModelFactory: AcceptInviteViewModelFactory

  @Inject
  lateinit var googleSignInClient: GoogleSignInClient

  @Inject
  lateinit var authNavigationHub: AuthNavigationHub

  private val navArgs by navArgs<AcceptInviteFragmentArgs>()

  /**
   * The factory runs lazily, so the useExistingAccount nav argument is read on the first viewModel
   * access, not at construction.
   */
  private val viewModel: AcceptInviteViewModel by assistedViewModel {
    acceptInviteViewModelFactory.create(useExistingAccount = navArgs.useExistingAccount)
  }

  /**
   * Registered in a field initializer because activity-result launchers must be registered before
   * the fragment reaches STARTED.
   */
  private val signInLauncher: ActivityResultLauncher<Intent> =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onSignInResult(it) }

  private fun onSignInResult(result: ActivityResult) {
    // Any result other than RESULT_OK, such as the user backing out of the picker, produces no
    // action.
    if (result.resultCode == Activity.RESULT_OK) {
      val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
      // A failed sign-in task, or an account with no ID token or email, is ignored like a
      // cancelled picker.
      val account = try { task.getResult(ApiException::class.java) } catch (e: ApiException) { return }
      viewModel.handleAction(
        ScreenAction.SignUpGoogle(
          token = account.idToken ?: return,
          email = account.email ?: return,
        )
      )
    }
  }

  private fun onAppleSignInResult(result: SignInWithAppleFragment.Result) {
    when (result) {
      is SignInWithAppleFragment.Result.Completed -> viewModel.handleAction(
        ScreenAction.SignUpApple(
          token = result.token,
          email = result.email,
          name = result.name,
        )
      )
      // A cancelled Apple flow leaves the screen as it was, with no error shown.
      SignInWithAppleFragment.Result.Cancelled -> {}
      is SignInWithAppleFragment.Result.Failed -> viewModel.handleAction(ScreenAction.FailedAppleSso(result.throwable))
    }
  }

  @Composable
  override fun content() {
    AuthScreen(
      viewState = viewModel.viewState.collectAsStateWithLifecycle().value,
      onAction = { viewModel.handleAction(it) }
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The Apple result arrives under the key siwa_result, tied to this fragment's own destination
    // id. The non-null assertion relies on a back stack entry existing once the view is created.
    observeNavResult(findNavController().currentBackStackEntry!!.destination.id, "siwa_result", ::onAppleSignInResult)

    // Each event is a single request to start one sign-in flow.
    viewModel.eventFlow.collectInFragment(this) { action ->
      when (action) {
        is SsoLaunchAction.LaunchAppleSso -> authNavigationHub.navigate(
          AcceptInviteFragmentDirections.actionAcceptInviteToSignInWithApple()
        )
        SsoLaunchAction.LaunchGoogleSso -> {
          // Sign out first so the account picker is shown again
          googleSignInClient.signOut()
          signInLauncher.launch(googleSignInClient.signInIntent)
        }
      }
    }
  }
}
