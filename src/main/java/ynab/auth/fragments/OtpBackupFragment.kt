/*
 * Shows the OTP backup screen: Compose renders the view model's state and forwards user actions
 * back to it. One-off events, collected once the view exists, open either the server's settings
 * page within this app or a given URL.
 */
package ynab.auth.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ynab.auth.compose.screens.OtpBackupContent
import ynab.lifecycle.collectInFragment
import ynab.utils.openUri

internal class OtpBackupFragment : OtpBackupFragmentComponentBase() {
    /**
     * Must be set before an OpenSettings event arrives, or reading this lateinit property throws.
     */
    lateinit var serverUrl: Uri

    val viewModel: OtpBackupViewModel by viewModels()

    @Composable
    override fun content() {
        val state = viewModel.getState().collectAsStateWithLifecycle().value
        OtpBackupContent(state, { viewModel.onAction(it) })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getEvents().collectInFragment(this) { event ->
            when (event) {
                OtpBackupEvent.OpenSettings -> {
                    // Appends "settings" to the server URL and limits the intent to this app's
                    // package so this app, not another one, handles the link.
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        serverUrl.buildUpon()
                            .appendPath("settings")
                            .build()
                    )
                        .setPackage(requireContext().packageName)
                    requireActivity().startActivity(intent)
                }

                is OtpBackupEvent.OpenUrl -> {
                    val url = Uri.parse(event.url)
                    openUri(url)
                }
            }
        }
    }
}
