/*
 * Renders the family member list by collecting the view model's state and choosing between a bare
 * host screen, an error dialog or the list content. Each screen callback becomes a
 * MemberListAction passed to the view model's handle, so the fragment holds no screen data of its
 * own. The action bar title is set from SideEffect blocks after composition.
 */
package ynab.family

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.alertdialogs.AlertLabelsDialog
import app.compose.HostScreen
import dagger.hilt.android.AndroidEntryPoint
import ynab.shared_library_ui.compose.viewstates.family.Content as MemberListScreen

@AndroidEntryPoint
public class MemberListFragment : MemberListFragmentBase() {

    /**
     * Scoped to the family navigation graph, so fragments in that graph share one view model
     * instance instead of each creating its own.
     */
    internal val viewModel: MemberListViewModel by hiltNavGraphViewModels(FamilyViewIds.familyNavGraph)

    // --- CONTENT ---

    @Composable
    override fun content() {
        // ViewState
        val viewState by viewModel.viewState.collectAsStateWithLifecycle()

        // Binding the value to state lets each branch receive the concrete subtype through a smart
        // cast.
        when (val state = viewState) {
            is InviteMemberScreenState.Initializing -> HostScreen()
            is InviteMemberScreenState.InitializationFailure -> showErrorState(state)
            is InviteMemberScreenState.Ready -> showMembersContent(state)
        }
    }

    // -- Error State --

    @Composable
    private fun showErrorState(viewState: InviteMemberScreenState.InitializationFailure) {
        // SideEffect runs after every successful composition, so this fixed string title is
        // reapplied on each recomposition of the error state.
        SideEffect(effect = ::updateTitle)
        AlertLabelsDialog(
            viewState.alert,
            onDismiss = ::dismissError,
        )
    }

    private fun updateTitle() {
        val title = requireActivity().getString(FamilyStringIds.memberListTitle)
        setActionBarTitle(title)
    }

    private fun dismissError() {
         // Dismissing the alert sends a load action, so closing the dialog asks the view model to
         // load again.
         viewModel.handle(MemberListAction.LoadAction)
    }

    // -- Success State --

    @Composable
    private fun showMembersContent(viewState: InviteMemberScreenState.Ready) {
        // Here the title comes from the ready state, so a new state title reaches the action bar
        // on the next composition.
        SideEffect { updateTitleFromState(viewState) }
        MemberListScreen(
            viewState = viewState.state,
            showLoader = viewState.loading,
            onClickMember = ::onMemberClick,
            onClickInvite = ::onInviteClick,
            onInviteMember = ::onEmptyAction,
        )
    }

    private fun updateTitleFromState(viewState: InviteMemberScreenState.Ready) {
        setActionBarTitle(viewState.state.title)
    }

    private fun onMemberClick(memberId: String) {
        viewModel.handle(MemberListAction.EditAction(memberId))
    }

    private fun onInviteClick(inviteId: String) {
        viewModel.handle(MemberListAction.RemoveAction(inviteId))
    }

    private fun onEmptyAction() {
        viewModel.handle(MemberListAction.RefreshAction)
    }
}
