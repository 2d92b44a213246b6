/*
 * Renders the OTP-disabled screen from the view model's lifecycle-aware state, recomposing on each
 * new value, and passes every AlertAction from the screen back to the view model.
 */
package ynab.auth.fragments

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import dagger.hilt.android.AndroidEntryPoint
import ynab.auth.compose.screens.AlertAction
import ynab.auth.compose.screens.OtpDisabledScreen

@AndroidEntryPoint
class OtpDisabledFragment :
    OtpDisabledFragmentComponentBase() {
    /**
     * Scoped to this fragment, so the view model survives configuration changes.
     */
    private val viewModel by viewModels<OtpDisabledViewModel>()

    @Composable
    override fun content() {
        val state by viewModel.state.collectAsStateWithLifecycle()

        OtpDisabledScreen(
            viewState = state,
            onAction = { action: AlertAction -> viewModel.onAction(action) },
        )
    }
}
