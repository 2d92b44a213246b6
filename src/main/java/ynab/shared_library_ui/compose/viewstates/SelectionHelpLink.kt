/*
 * Draws a full-width text link, centered in a box of at least the shared minimum row height, and
 * reports taps upward. A tap builds a HelpLinkSelected action from the view state's identifier and
 * helpPage and passes it to onTap. The component does no navigation itself.
 */
package ynab.shared_library_ui.compose.viewstates

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import app.keys.AppSpacing
import app.keys.TextStyles
import ynab.shared_library_ui.UiAction
import ynab.sharedlibrary.v8.SelectionHelpLinkViewState

@Composable
fun SelectionHelpLink(
    viewState: SelectionHelpLinkViewState,
    onTap: (UiAction.HelpLinkSelected) -> Unit,
    modifier: Modifier = Modifier
) {
    val textColor = colorResource(AppColors.linkText)
    val minimumHeight = AppSpacing.minRowHeight()
    val horizontalPadding = 16.dp
    val verticalPadding = 8.dp

    // clickable comes before heightIn and padding in the chain, so the touch target and ripple
    // cover the whole padded box, not just the text.
    Box(
        modifier = modifier
            .clickable(role = Role.Button) { 
                onTap(UiAction.HelpLinkSelected(viewState.identifier, viewState.helpPage))
            }
            .heightIn(min = minimumHeight)
            .fillMaxWidth()
            .padding(horizontal = horizontalPadding, vertical = verticalPadding),
        contentAlignment = Alignment.Center
    ) {
        // The title is the only content. Role.Button on the box is what gives it button semantics
        // for accessibility.
        Text(
            text = viewState.title,
            color = textColor,
            style = TextStyles.textStyle16Alt
        )
    }
}
