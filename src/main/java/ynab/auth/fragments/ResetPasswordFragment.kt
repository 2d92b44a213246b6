/*
 * Shows the reset-password screen by collecting the view model's state with lifecycle awareness,
 * rendering it through LogInScreen and passing every user action back to onAction.
 */
package ynab.auth.fragments

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ynab.auth.compose.screens.LogInScreen

class ResetPasswordFragment : ResetPasswordFragmentComponentBase() {
    val viewModel by viewModels<ResetPasswordViewModel>()

    @Composable
    override fun content() {
        val state = viewModel.stateFlowReadOnly.collectAsStateWithLifecycle().value

        LogInScreen(
            viewState = state,
            onAction = { viewModel.onAction(it) }
        )
    }
}
