/*
 * Holds the member list screen state and turns user actions into navigation. On creation it loads
 * the view state on jsDispatcher. It publishes Ready on success, or InitializationFailure with
 * alert labels when a server exception occurs. It then collects familyDataSync and re-runs the use
 * case on each emission, but only while the state is Ready, so a failed first load stays failed.
 * handle launches each action on the same dispatcher: three of its four branches navigate through
 * navigationHub, and the LoadAction branch only waits for it to be ready.
 */
package ynab.family

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.navigation.NavigationManager
import ynab.family.InviteMemberScreenState.InitializationFailure
import ynab.family.InviteMemberScreenState.Initializing
import ynab.family.InviteMemberScreenState.Ready
import ynab.family.MemberListAction.EditAction
import ynab.family.MemberListAction.LoadAction
import ynab.family.MemberListAction.RefreshAction
import ynab.family.MemberListAction.RemoveAction
import ynab.shared_library_ui.serverExceptionAlertLabels
import ynab.sharedlibrary.SLError
import ynab.ui_utils.StringResolver

internal class MemberListViewModel(
    private val jsDispatcher: CoroutineDispatcher,
    private val getInviteAndManageMembersViewState: GetInviteAndManageMembersViewStateUseCase,
    private val navigationHub: NavigationManager,
    private val familyDataSync: MutableSharedFlow<Unit>,
    private val platformResources: StringResolver
) : ViewModel() {

    /**
     * Starts as Initializing until the first load in init resolves to Ready or
     * InitializationFailure.
     */
    private val mutableViewState = MutableStateFlow<InviteMemberScreenState>(
        Initializing
    )
    /**
     * Read-only view for the UI; only this class writes the state.
     */
    val viewState: StateFlow<InviteMemberScreenState> = mutableViewState.asStateFlow()

    /**
     * Runs in two steps: it first marks the Ready state as loading, then replaces it with fresh
     * use-case data. Both copies come from currentState, which is read once before either update,
     * so the second update also sets loading back to false.
     */
    private suspend fun updateViewState() {
        val currentState = mutableViewState.value
        when (currentState) {
            // Reloads only once the state is Ready; otherwise it does nothing.
            Initializing, is InitializationFailure -> Unit
            is Ready -> {
                mutableViewState.update {
                    currentState.copy(loading = true)
                }

                mutableViewState.update {
                    currentState.copy(
                        state = getInviteAndManageMembersViewState.execute(),
                        loading = false
                    )
                }
            }
        }
    }

    init {
        // Loading and collecting share one coroutine. Collecting a shared flow does not complete,
        // so sync emissions are handled only after the first load has set Ready or
        // InitializationFailure.
        viewModelScope.launch(jsDispatcher) {
            try {
                mutableViewState.update {
                    Ready(
                        state = getInviteAndManageMembersViewState.execute(),
                        loading = false
                    )
                }
            } catch (e: SLError.ServerException) {
                // Only SLError.ServerException is caught. The failure labels come from
                // serverExceptionAlertLabels, given the localized family_members_load_error
                // string.
                mutableViewState.update {
                    InitializationFailure(
                        e.serverExceptionAlertLabels(
                            platformResources.getString(R.string.family_members_load_error),
                        )
                    )
                }
            }

            // Reload the view state each time family data syncs
            familyDataSync.collect { updateViewState() }
        }
    }

    /**
     * Each call launches its own coroutine, so several actions can run at once and finish in any
     * order.
     */
    fun handle(action: MemberListAction) {
        viewModelScope.launch(jsDispatcher) {
            when (action) {
                LoadAction -> reloadMembersAsync()
                is RefreshAction -> sendLoadAction()
                is EditAction -> sendEditAction(action)
                is RemoveAction -> sendRemoveAction(action)
            }
        }
    }

    private suspend fun sendEditAction(action: EditAction) {
        navigationHub.navigate(
            directions = MemberListDirections.actionToMember(
                action.userId
            )
        )
    }

    private suspend fun sendRemoveAction(action: RemoveAction) {
        navigationHub.navigate(
            directions = MemberListDirections.actionToPendingInvite(action.userId)
        )
    }

    private suspend fun sendLoadAction() {
        navigationHub.navigate(directions = MemberListDirections.actionToInviteMember())
    }

    /**
     * Does not fetch members; it only suspends until navigationHub.awaitReady returns.
     */
    private suspend fun reloadMembersAsync() {
        navigationHub.awaitReady()
    }
}
