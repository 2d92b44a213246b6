/*
 * Drives a Compose screen from a fragment-scoped view model: content() renders its state, and each
 * user action goes back to the view model. onViewCreated separately collects the view model's
 * one-off events and, for the account settings event, opens the server's settings page as a VIEW
 * intent limited to this app's own package.
 */
package ynab.auth.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ui.fragment.viewLifecycleScope
import ynab.auth.compose.screens.OtpBackupEvent
import ynab.auth.compose.screens.LandingPageScreen

@AndroidEntryPoint
class OtpConfirmationFragment : OtpConfirmationFragmentComponentBase() {
    private val viewModel by viewModels<OtpConfirmationViewModel>()

    @Composable
    override fun content() {
        val state by viewModel.state.collectAsStateWithLifecycle()

        LandingPageScreen(
            viewState = state,
            onAction = { action: OtpBackupEvent -> viewModel.onAction(action) },
        )
    }

    @Inject
    lateinit var serverUrl: Uri

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleScope.launch {
            // Collection stops when the view falls below STARTED and restarts on return, so events
            // are not handled while the screen is in the background.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect {
                    when (it) {
                        AccountSettingsDirections.LaunchAccountSettings -> {
                            // For example, a base path /app becomes /app/settings; setPackage
                            // makes only this app resolve the intent.
                            Intent(
                                Intent.ACTION_VIEW,
                                serverUrl.buildUpon().appendPath("settings").build()
                            )
                                .setPackage(requireContext().packageName)
                                .let { intent -> requireActivity().startActivity(intent) }
                        }
                    }
                }
            }
        }

    }
}
