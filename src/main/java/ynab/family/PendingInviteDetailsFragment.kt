/*
 * Shows one pending family invite, chosen by the inviteId navigation argument, as a Compose screen
 * driven by a view model built for that invite. The view model comes from the injected assisted
 * factory on first access, so injection must happen before viewModel is first read. content()
 * collects the view model's state and picks one of three renderings. Every button press or dialog
 * dismissal goes back to the view model as an InviteMemberInitAction.
 */
package ynab.family

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import app.alertdialogs.AlertLabelsDialog
import app.compose.HostScreen
import javax.inject.Inject
import ynab.shared_library_ui.compose.viewstates.AlertCard
import ynab.shared_library_ui.compose.viewstates.family.FamilyPendingInviteScreen as renderPendingInvite
import ynab.uicomponents.viewmodels.assistedViewModel

class PendingInviteDetailsFragment : PendingInviteDetailsFragmentBase() {
    @Inject
    lateinit var pendingInviteDetailsViewModelFactory: PendingInviteDetailsViewModelFactory

    private val args by navArgs<PendingInviteDetailsFragmentArgs>()
    /**
     * Lazy delegate: args and the factory are read only on first access, and the invite id is
     * handed to create at that point.
     */
    val viewModel: PendingInviteDetailsViewModel by assistedViewModel {
        pendingInviteDetailsViewModelFactory.create(args.inviteId)
    }

    @Composable
    override fun content() {
        // Collection pauses while the lifecycle is below started, and each new state recomposes
        // this when to pick a rendering.
        when (val viewState = currentViewState(viewModel.viewState.collectAsStateWithLifecycle())) {
            PendingInviteDetailsState.Initializing -> HostScreen()
            is PendingInviteDetailsState.FatalError -> renderAlertState(viewState)
            is PendingInviteDetailsState.Ready -> renderDetailsState(viewState)
        }
    }

    private fun currentViewState(state: State<PendingInviteDetailsState>): PendingInviteDetailsState =
        state.value

    @Composable
    private fun renderAlertState(state: PendingInviteDetailsState.FatalError) {
        // SideEffect runs after each successful composition, keeping the title change out of
        // composition itself; the fatal case uses a fixed string resource because no details state
        // exists.
        SideEffect {
            setActionBarTitle(requireActivity().getString(R.string.pending_invite_details_title))
        }
        AlertLabelsDialog(
            labels = state.alert,
            onDismiss = {
                viewModel.handle(InviteMemberInitAction.DismissInitializationFailure)
            }
        )
    }

    @Composable
    private fun renderDetailsState(state: PendingInviteDetailsState.Ready) {
        SideEffect {
            setActionBarTitle(state.state.title)
        }

        renderPendingInvite(
            detailsViewState = state.state,
            showProgressIndicator = state.waiting,
            onButtonClick = { identifier, action ->
                viewModel.handle(InviteMemberInitAction.PressedButton(identifier, action))
            },
        )

        // The dialog is drawn over the details screen for as long as the Ready state carries an
        // alert; dismissing it only reports DismissedAlert.
        state.alert?.let {
            AlertLabelsDialog(
                labels = it,
                onDismiss = { viewModel.handle(InviteMemberInitAction.DismissedAlert) },
            )
        }

        // The alert card comes from the details view state, and its clicks go to the view model
        // the same way as the screen's buttons.
        state.state.alertCardViewState?.let {
            AlertCard(
                viewState = it,
                onDismiss = { identifier -> },
                onClick = { identifier, action ->
                    viewModel.handle(InviteMemberInitAction.PressedButton(identifier, action))
                }
            )
        }
    }
}
