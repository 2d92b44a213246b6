/*
 * Renders the budget's empty-state message row with Compose and turns its two callbacks into typed
 * UiActions. Render wraps the EmptyStateMessage composable in IndicationRippleProvider and passes
 * it references to two private methods. An item tap becomes ItemSelected and a help-link tap
 * becomes HelpLinkSelected. Both are sent through the inherited sendAction, which does nothing
 * when no handler was given.
 */
package ynab.shared_library_ui.budget

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import ynab.shared_library_ui.ComposeViewHolder
import ynab.shared_library_ui.UiAction
import ynab.shared_library_ui.compose.viewstates.EmptyStateMessage
import ynab.sharedlibrary.v8.EmptyStateMessageViewState
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.sharedlibrary.v8.ViewStateModelHelpPage
import ynab.uicomponents.util.IndicationRippleProvider

/** ViewHolder for rendering the budget empty state Compose message row. */
class EmptyStateMessageViewHolder(
    composeView: ComposeView,
    actionHandler: ((UiAction) -> Unit)?
) : ComposeViewHolder<EmptyStateMessageViewState, UiAction>(composeView, actionHandler) {

    @Composable
    override fun Render(state: EmptyStateMessageViewState) {
        IndicationRippleProvider {
            val sendItemAction = ::sendItemSelected
            val sendHelpAction = ::sendHelp

            EmptyStateMessage(
                state,
                sendItemAction,
                sendHelpAction,
            )
        }
    }

    /**
     * Builds ItemSelected without metadata, so its actionMetadata stays null.
     */
    private fun sendItemSelected(
        identifier: String,
        actionDescriptor: ViewStateModelActionDescriptor
    ) {
        sendAction(UiAction.ItemSelected(identifier, actionDescriptor))
    }

    private fun sendHelp(identifier: String, helpPage: ViewStateModelHelpPage) {
        sendAction(UiAction.HelpLinkSelected(identifier, helpPage))
    }

}
