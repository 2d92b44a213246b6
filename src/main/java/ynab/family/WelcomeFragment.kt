/*
 * Shows the Family welcome screen in Compose. It forwards each user event to WelcomeViewModel as a
 * WelcomeAction, collects that view model's state to render the screen, and copies the state's
 * title to the action bar.
 */
package ynab.family

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ynab.shared_library_ui.compose.viewstates.family.ShowFamilyWelcome

/**
 * Screen to display the Family welcome experience.
 */
class WelcomeFragment : HiltFamilyFragment() {

    /**
     * hiltNavGraphViewModels scopes the view model to the familyNavGraph back stack entry, so the
     * fragments in that graph share one instance.
     */
    internal val viewModel: WelcomeViewModel by hiltNavGraphViewModels(FamilyViewIds.familyNavGraph)

    @Composable
    override fun content() {
        val viewState = viewModel.state.collectAsStateWithLifecycle()
        // SideEffect runs after each successful recomposition, which keeps the action bar title in
        // step with the latest state.
        SideEffect {
            setActionBarTitle(viewState.value.state.title)
        }
        // The spinner is shown while either the state is loading or an email is being sent.
        ShowFamilyWelcome(
            viewState = viewState.value.state,
            isLoading = viewState.value.loading || viewState.value.sendingEmail,
            onGetStarted = { identifier ->
                viewModel.handle(WelcomeAction.MemberSelected(identifier))
            },
            onAlertButton = { identifier, action ->
                viewModel.handle(WelcomeAction.ActionSelected(identifier, action))
            },
            onAlertDismiss = {
                viewModel.handle(WelcomeAction.AlertCardAction(it))
            }
        )
    }
}
