/*
 * Shows the shared icon-and-label button with a fixed icon and label and no tint.
 */
package app.ui.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ynab.auth.StringResources
import ynab.uicomponents.UiDrawableIds

@Composable
fun composeTextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Passes no color filter, so the drawable keeps its original colors.
    composeButton(UiDrawableIds.textButtonIcon, StringResources.textButtonLabel, onClick, modifier)
}
