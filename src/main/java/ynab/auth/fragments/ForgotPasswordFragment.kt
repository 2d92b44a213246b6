/*
 * Shows the forgot-password screen. State is collected from the view model and rendered by
 * Compose, and each screen action is passed unchanged to the view model, so the fragment keeps no
 * state of its own.
 */
package ynab.auth.fragments

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ynab.auth.compose.screens.CreateAccountAction
import ynab.auth.compose.screens.ForgotPasswordScreen

class ForgotPasswordFragment : ForgotPasswordFragmentBase() {

    private val viewModel: ForgotPasswordViewModel by viewModels()

    private fun handleScreenEvent(it: CreateAccountAction) {
        viewModel.onAction(it)
    }

    @Composable
    override fun content() {
        // Collection pauses while the lifecycle is below STARTED, so no state is gathered for a
        // hidden screen.
        val state by viewModel.state.collectAsStateWithLifecycle()

        ForgotPasswordScreen(viewState = state, onAction = { handleScreenEvent(it) })
    }

}
