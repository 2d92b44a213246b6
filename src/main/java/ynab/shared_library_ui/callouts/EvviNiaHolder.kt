package ynab.shared_library_ui.callouts

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import callouts.CalloutView
import ynab.shared_library_ui.ComposeViewHolder
import ynab.shared_library_ui.UiAction
import ynab.sharedlibrary.v8.EvviNiaState
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.sharedlibrary.v8.ViewStateModelHelpPage
import ynab.uicomponents.util.IndicationRippleProvider

/**
 * Renders a EvviNiaState through Compose and reports item taps to the action handler as
 * UiAction values.
 */
internal class EvviNiaHolder(
    composeView: ComposeView,
    actionHandler: (UiAction) -> Unit
) : ComposeViewHolder<EvviNiaState, UiAction>(composeView, actionHandler) {

    @Composable
    override fun Render(state: EvviNiaState) {
        IndicationRippleProvider {
            CalloutView(
                viewState = state,
                modifier = Modifier.padding(
                    start = 8.dp,
                    end = 8.dp,
                    bottom = 8.dp
                ),
                onHelpAction = ::sendItemSelected
            )
        }
    }

    /**
     * Adapts the three-argument callout callback to a single UiAction; the help page travels only
     * as its raw value in the metadata field.
     */
    private fun sendItemSelected(
        identifier: String,
        actionDescriptor: ViewStateModelActionDescriptor,
        helpPage: ViewStateModelHelpPage
    ) {
        sendAction(
            UiAction.ItemSelected(
                identifier = identifier,
                actionDescriptor = actionDescriptor,
                actionMetadata = helpPage.rawValue
            )
        )
    }
}
