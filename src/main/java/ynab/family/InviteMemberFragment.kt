/*
 * Renders the invite-member form in Compose from the view model's state and turns each user input
 * into an InviteMemberAction passed to viewModel.handle. The form, an optional alert dialog and an
 * optional invite-sent card all read the same collected state value. Their callbacks only send
 * actions, so the view model owns every state change.
 */
package ynab.family

import app.alertdialogs.AlertLabelsDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ynab.shared_library_ui.compose.viewstates.AlertCard
import ynab.shared_library_ui.compose.viewstates.family.InviteMemberForm
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor

class InviteMemberFragment : InviteMemberFragmentBase() {

    /**
     * Scoped to this fragment by viewModels(), so its state outlives configuration changes.
     */
    internal val viewModel: InviteMemberViewModel by viewModels()

    @Composable
    override fun content() {
        // Represents the viewstate as expected by the views.
        val viewState = viewModel.state.collectAsStateWithLifecycle()
        // Nothing is drawn until the view model has left its initial state.
        if (viewState.value == InviteMemberUiState.EMPTY) return

        // signals for updating the title bar accordingly
        SideEffect {
            // SideEffect runs after each successful recomposition, so the title follows the latest
            // state rather than being set once.
            setActionBarTitle(viewState.value.state.title)
        }

        // Each callback forwards the element's identifier and any new value unchanged, leaving
        // validation and updates to the view model.
        InviteMemberForm(
            viewState = viewState.value.state,
            isLoading = viewState.value.submitting,
            onNameChanged = { id: String, value: String ->
                viewModel.handle(
                    InviteMemberAction.UpdatedName(
                        identifier = id,
                        name = value
                    )
                )
            },
            onEmailChanged = { id: String, value: String ->
                viewModel.handle(
                    InviteMemberAction.UpdatedEmail(
                        identifier = id,
                        email = value
                    )
                )
            },
            onBudgetToggled = { id: String ->
                viewModel.handle(
                    InviteMemberAction.ToggledBudgetSelection(
                        identifier = id
                    )
                )
            },
            onSubmit = { id: String ->
                viewModel.handle(
                    InviteMemberAction.PressedSubmit(
                        identifier = id
                    )
                )
            }
        )
        // The dialog stays for as long as the state holds alert labels; dismissing only sends
        // DismissedAlert.
        viewState.value.alert?.let { labels ->
            AlertLabelsDialog(
                labels = labels,
                onDismiss = { viewModel.handle(InviteMemberAction.DismissedAlert) }
            )
        }
        // Dismissing this card does nothing here; only its buttons reach the view model, with the
        // alert id and the pressed action's descriptor.
        viewState.value.state.inviteSentAlertCardViewState?.let { alertCard ->
            AlertCard(
                viewState = alertCard,
                onDismiss = { _: String -> },
                onClick = { alertId: String, action: ViewStateModelActionDescriptor ->
                    viewModel.handle(
                        InviteMemberAction.PressedAlertButton(
                            identifier = alertId,
                            actionDescriptor = action
                        )
                    )
                }
            )
        }
    }

    companion object
}
