/*
 * Runs the invite-acceptance dialog flow as a state machine, and alertStateFlow publishes its
 * current state for the UI to render. start opens the first alert. dismissAlert and
 * handleAlertButton then advance it in response to user input until it reaches Completed,
 * Cancelled or Failed. All three entry points switch to jsDispatcher before touching the state or
 * the join-family manager, so state reads and writes happen on that dispatcher. The inviter name,
 * invitee name, email and invite code all come from the shared authContext.
 */
package ynab.auth.fragments

import app.invite.AcceptInviteViewState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import timber.log.Timber
import ynab.auth.AuthContext
import ynab.auth.JoinFamilyFactory
import ynab.shared_library_ui.validationErrorAlertLabels
import ynab.sharedlibrary.SLError
import ynab.sharedlibrary.v8.ValidationErrorCollection
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.ui_utils.StringResolver

class AcceptInviteHelper(
    private val resources: StringResolver,
    private val authContext: AuthContext,
    private val joinFamilyFactory: JoinFamilyFactory,
    private val jsDispatcher: CoroutineDispatcher
) {
    /**
     * Begins Idle, and start can only run again from Idle or Cancelled.
     */
    private val alertState = MutableStateFlow<AcceptInviteViewState>(AcceptInviteViewState.Idle)
    val alertStateFlow = alertState.asStateFlow()

    suspend fun start(email: String, userId: String, existingUser: Boolean) = withContext(jsDispatcher) {
        checkState()
        val manager = joinFamilyFactory.getOrCreateManager()
        alertState.update {
            // Existing users first see what joining does to their account, while new users go
            // straight to the completion confirmation.
            if (existingUser) {
                AcceptInviteViewState.PresentingAccountSideEffects(
                    manager.getConfirmJoinFamilyAlertViewState(requireInviterName(), email, userId)
                )
            } else {
                AcceptInviteViewState.PresentingAcceptanceConfirmation(
                    manager.getJoinFamilyCompleteConfirmationAlertViewState(authContext.state.inviteeName.orEmpty(), requireInviterName())
                )
            }
        }
    }

    private fun checkState() {
        // Throws IllegalStateException if a flow is already open, and also if the logged-in user,
        // email or invite code is missing.
        check(alertState.value == AcceptInviteViewState.Idle || alertState.value == AcceptInviteViewState.Cancelled)
        checkNotNull(authContext.state.loggedInUser)
        checkNotNull(authContext.state.email)
        checkNotNull(authContext.acceptInviteCode)
    }

    suspend fun dismissAlert(): Boolean = withContext(jsDispatcher) {
        // Returns true when the dismissal was consumed. Closing the final confirmation counts as
        // completion, closing an error or side-effects alert counts as cancellation, and any other
        // state is left for the caller.
        when (alertState.value) {
            is AcceptInviteViewState.PresentingAcceptanceConfirmation -> {
                alertState.value = AcceptInviteViewState.Completed
                true
            }
            is AcceptInviteViewState.AcceptInviteAlert,
            is AcceptInviteViewState.PresentingAccountSideEffects -> {
                alertState.value = AcceptInviteViewState.Cancelled
                true
            }
            else -> false
        }
    }

    suspend fun handleAlertButton(action: ViewStateModelActionDescriptor): Boolean = withContext(jsDispatcher) {
        val manager = joinFamilyFactory.getOrCreateManager()
        // Returns false when no button-driven alert is showing, so the caller handles the action.
        return@withContext when (alertState.value) {
            is AcceptInviteViewState.PresentingAccountSideEffects -> try {
                val result: ValidationErrorCollection = when (action) {
                    ViewStateModelActionDescriptor.CloseModal -> {
                        alertState.value = AcceptInviteViewState.Cancelled
                        return@withContext true
                    }
                    ViewStateModelActionDescriptor.FamilyConfirmJoinExistingAccount -> {
                        // Set before the server call so observers see the accepting state while
                        // acceptFamilyInvite runs.
                        alertState.value = AcceptInviteViewState.AcceptingInvite(requireInviterName())
                        manager.acceptFamilyInvite(requireToken())
                    }
                    else -> {
                        Timber.wtf("Unexpected action descriptor $action.")
                        return@withContext true
                    }
                }
                // Only the first validation error is shown in the error alert.
                if (result.hasErrors) {
                    alertState.value = AcceptInviteViewState.AcceptInviteAlert(
                        identifier = "Accept-Invite-Error-Unique-Identifier",
                        alert = validationErrorAlertLabels(result.first())
                    )
                } else {
                    alertState.value = AcceptInviteViewState.PresentingAcceptanceConfirmation(
                        manager.getJoinFamilyCompleteConfirmationAlertViewState(authContext.state.inviteeName.orEmpty(), requireInviterName())
                    )
                }
                true
            } catch (e: SLError.ServerException) {
                alertState.value = AcceptInviteViewState.Failed.createFailed(resources, e)
                true
            }
            is AcceptInviteViewState.PresentingAcceptanceConfirmation -> {
                when (action) {
                    ViewStateModelActionDescriptor.OpenBudget -> {
                        alertState.value = AcceptInviteViewState.Completed
                    }
                    else -> Timber.wtf("Unexpected action descriptor $action.")
                }
                true
            }
            is AcceptInviteViewState.Failed -> {
                when (action) {
                    ViewStateModelActionDescriptor.CloseModal -> {
                        alertState.value = AcceptInviteViewState.Cancelled
                    }
                    else -> Timber.wtf("Unexpected action descriptor $action.")
                }
                true
            }
            else -> false
        }
    }

    /**
     * Throws NullPointerException when the invite code is null; checkState verifies it when start
     * runs.
     */
    private fun requireToken(): String = authContext.acceptInviteCode!!

    private fun requireEmail(): String = authContext.state.email!!

    /**
     * Falls back to an empty string instead of throwing, so alerts render with a blank name.
     */
    private fun requireInviterName(): String = authContext.state.inviterName.orEmpty()
}
