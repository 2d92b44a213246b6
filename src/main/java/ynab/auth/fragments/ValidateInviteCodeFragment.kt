/*
 * Renders the invite-code validation screen in Compose. It observes the view model's state with
 * lifecycle awareness, shows a loading card while that state is Loading, and otherwise shows an
 * alert card. Dismissing the card or pressing one of its buttons is sent back to the view model as
 * an action, so the view model holds the state and this class only reads it and dispatches events.
 */
package ynab.auth.fragments

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.compose.LoadingCard
import app.keys.AppColors
import androidx.compose.ui.res.colorResource
import ynab.shared_library_ui.compose.viewstates.AlertCard

class ValidateInviteCodeFragment : ValidateInviteCodeFragmentComponentBase() {

    /**
     * viewModels() scopes the view model to this fragment, so it survives configuration changes.
     */
    private val viewModel: ValidateInviteCodeViewModel by viewModels()

    @Composable
    override fun content() {
        val viewState = viewModel.state.collectAsStateWithLifecycle()
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(AppColors.background)),
            contentAlignment = Alignment.Center
        ) {
            // Binding the current value to a local lets the Content branch smart-cast it.
            when (val viewState = viewState.value) {
                ViewState.Loading -> showProgress()
                is ViewState.Content -> showViewState(viewState)
            }
        }
    }

    @Composable
    private fun showProgress() {
        LoadingCard()
    }

    @Composable
    private fun showViewState(viewState: ViewState.Content) {
        // The identifier and action from a button press are forwarded unchanged.
        AlertCard(
            viewState = viewState.alertCard,
            onDismiss = { viewModel.dispatch(AlertCardAction.DismissedAlertCard) },
            onClick = { identifier, action -> viewModel.dispatch(AlertCardAction.PressedAlertCardButton(identifier, action)) }
        )
    }
}
