/*
 * Shows the name-entry screen of the plan manager flow, with a view model scoped to the
 * plan_manager_graph navigation graph, so every destination in that graph shares the same state.
 * content() collects that state, sets the title, and renders the name screen. Name edits, submit
 * and alert dismissal go back to the view model as EditNameAction values.
 */
package ynab.family

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.alertdialogs.AlertLabelsDialog
import ynab.shared_library_ui.compose.viewstates.family.nameScreen

class PlanManagerNameFragment : PlanManagerNameFragmentBase() {
    @Composable
    override fun content() {
        val viewStateHolder = viewModel.stateFlow.collectAsStateWithLifecycle()
        val viewState = unwrapViewState(viewStateHolder)
        // Nothing is shown until the view model has produced a real state.
        if (viewState == PlanManagerNameViewState.empty) {
            return
        }

        SideEffect {
            // The holder is read again inside the effect, so the title comes from the state
            // current when the effect runs.
            setActionBarTitle(unwrapViewState(viewStateHolder).state.title)
        }

        nameScreen(
            viewState = viewState.state,
            isViewLoading = viewState.submitting,
            onNameChanged = { identifier, name ->
                viewModel.handle(EditNameAction.UpdatedName(identifier, name))
            },
            onSubmit = { identifier -> viewModel.handle(EditNameAction.PressedSubmit(identifier)) }
        )

        viewState.alert?.let {
            AlertLabelsDialog(it, onDismiss = {
                viewModel.handle(EditNameAction.DismissedAlert)
            })
        }
    }

    private fun unwrapViewState(viewState: State<PlanManagerNameViewState>): PlanManagerNameViewState =
        viewState.value

    val viewModel: PlanManagerNameViewModel by hiltNavGraphViewModels(R.id.plan_manager_graph)
}
