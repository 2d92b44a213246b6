/*
 * Shows the ViewingBudgetView composable inside a Compose-backed view holder and turns its clicks
 * into actions. Render wraps the composable in ProvideIndicationAndRippleTheme and passes the
 * current state, and each click becomes a UiAction.ItemSelected handed to the base class's
 * sendAction.
 */
package ynab.shared_library_ui.budget

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import ynab.shared_library_ui.ComposeViewHolder
import ynab.shared_library_ui.UiAction
import ynab.shared_library_ui.compose.viewstates.ViewingBudgetView
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.sharedlibrary.v8.ViewingBudgetViewViewState
import ynab.uicomponents.util.ProvideIndicationAndRippleTheme

class ViewingBudgetViewViewHolder(
    composeView: ComposeView,
    actionHandler: (UiAction) -> Unit
) : ComposeViewHolder<ViewingBudgetViewViewState, UiAction>(composeView, actionHandler) {

    @Composable
    override fun Render(state: ViewingBudgetViewViewState) {
        ProvideIndicationAndRippleTheme {
            ViewingBudgetView(
                viewState = state,
                onClick = ::sendItemSelected
            )
        }
    }

    /**
     * Its signature matches the composable's onClick, so it is passed as a function reference;
     * identifier and descriptor go into the action unchanged.
     */
    private fun sendItemSelected(identifier: String, actionDescriptor: ViewStateModelActionDescriptor) {
        sendAction(UiAction.ItemSelected(identifier = identifier, actionDescriptor = actionDescriptor))
    }
}
