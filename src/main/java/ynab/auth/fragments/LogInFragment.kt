/*
 * Runs the login screen. The Compose content renders the view model's UI state and sends user
 * actions back to it. The view model emits launch targets, which this fragment turns into side
 * effects: opening account settings, navigating to the Apple sign-in screen, or starting the
 * Google account picker. Google results come back through the activity-result launcher, and Apple
 * results come back as a navigation result. Both are sent to the view model as AuthEvents, so all
 * outcomes end up in the same `handleAction` path.
 */
package ynab.auth.fragments

import app.activityresult.StartIntentForResultContract
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.navigation.NavigationManager
import ui.fragment.observeNavResult
import ynab.auth.compose.screens.AcceptInviteContent
import ynab.auth.compose.screens.AuthEvent
import ynab.auth.navigation.AuthNavigationHub
import ynab.lifecycle.collectInFragment

@AndroidEntryPoint
class LogInFragment : LogInFragmentComponentBase() {

  @Inject
  lateinit var googleSignInClient: GoogleSignInClient

  @Inject
  lateinit var authClient: NavigationManager

  @Inject
  lateinit var authNavigationHub: AuthNavigationHub

  @Inject
  lateinit var serverUrl: Uri

  private val viewModel: LogInViewModel by viewModels()

  /**
   * This is created as a property initializer, so registration happens while the fragment is being
   * created, which the activity-result API requires.
   */
  private val signInLauncher =
    registerForActivityResult(StartIntentForResultContract()) { result ->
      if (result.resultCode == Activity.RESULT_OK) {
        val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
        // A failed sign-in task, or an account with no ID token or email, is ignored like a
        // cancelled picker.
        try {
          val account = task.getResult(ApiException::class.java)

          // `requireNotNull` throws IllegalArgumentException when the value is null, and the
          // second catch below swallows it.
          val token = requireNotNull(account.idToken)
          val email = requireNotNull(account.email)
          viewModel.handleAction(AuthEvent.LogInGoogle(token = token, email = email))
        } catch (e: ApiException) {
          // Sign-in task failed.
        } catch (e: IllegalArgumentException) {
          // Account lacks an ID token or email.
        }
      }
    }

  @Composable
  override fun content() {
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    AcceptInviteContent(
      viewState = state,
      onAction = viewModel::handleAction
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Collect the sign in apple result using the nav result API.
    val currentNavBackStackEntry = findNavController().currentBackStackEntry!!
    // Results are observed on the current destination, so the key must match the one the Apple
    // screen uses to publish its result.
    observeNavResult(
      currentNavBackStackEntry.destination.id,
      key = "siwa_result",
      onResult = { navResult: SignInWithAppleFragment.Result ->
        when (navResult) {
          // A cancelled Apple flow leaves the screen unchanged and sends no event.
          SignInWithAppleFragment.Result.Cancelled -> Unit
          is SignInWithAppleFragment.Result.Completed -> {
            viewModel.handleAction(
              AuthEvent.LogInApple(
                token = navResult.token,
                email = navResult.email,
                name = navResult.name
              )
            )
          }
          is SignInWithAppleFragment.Result.Failed ->
            viewModel.handleAction(AuthEvent.FailedAppleSso(navResult.throwable))
        }
      }
    )

    viewModel.launchTargets.collectInFragment(this) {
      when (it) {
        // Appends a "settings" path segment to `serverUrl`, then limits the VIEW intent to this
        // app's own package, so only this app's activities can resolve it.
        LaunchTarget.LaunchAccountSettings ->
          serverUrl.buildUpon()
            .appendPath("settings")
            .build()
            .run { Intent(Intent.ACTION_VIEW, this) }
            .setPackage(requireContext().packageName)
            .let { requireActivity().startActivity(it) }

        LaunchTarget.LaunchAppleSso -> {
          authNavigationHub.navigate(LogInFragmentDirections.actionLogInToSignInWithApple())
        }

        LaunchTarget.LaunchGoogleSso -> {
          // Signing out first clears the cached Google account, so the picker asks for an account
          // again instead of silently reusing the previous one.
          googleSignInClient.signOut()
          signInLauncher.launch(googleSignInClient.signInIntent)
        }
      }
    }
  }
}
