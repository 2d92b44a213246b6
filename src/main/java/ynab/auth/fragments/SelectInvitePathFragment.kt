/*
 * Shows the invite-path choice screen. Compose draws the view model's state and passes each card
 * action back to the view model, while events that the view model emits after the view is created
 * open URLs.
 */
package ynab.auth.fragments

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ynab.auth.compose.screens.CardAction
import ynab.auth.compose.screens.SelectInvitePathScreen
import ynab.lifecycle.collectInFragment
import ynab.utils.openUri

class SelectInvitePathFragment : SelectInvitePathFragmentComponentBase() {

    val viewModel by viewModels<SelectInvitePathViewModel>()

    private fun handleSelection(selection: CardAction) {
        viewModel.onAction(selection)
    }

    @Composable
    override fun content() {
        // The state is collected with lifecycle awareness, so it stops updating while the fragment
        // is below the started state.
        val viewState by viewModel.state.collectAsStateWithLifecycle()

        SelectInvitePathScreen(
            viewState = viewState,
            onAction = ::handleSelection
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.events.collectInFragment(this) { event ->
            when (event) {
                is SelectInvitePathEvent.OpenUrl -> {
                    // The event's url string is parsed into a Uri before openUri handles it.
                    openUri(Uri.parse(event.url))
                }
            }
        }
    }
}
