/*
 * Shows the shared icon-and-label button with its icon recolored by the app's icon tint.
 */
package app.ui.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import app.keys.AppColors
import androidx.compose.ui.res.colorResource
import ynab.auth.StringResources
import ynab.uicomponents.UiDrawableIds

@Composable
fun composeIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Reads the color during composition, so the tint follows the current resource configuration.
    val tintColor = colorResource(AppColors.iconTint)
    // ColorFilter.tint paints the icon's drawn pixels in the tint color.
    composeButton(UiDrawableIds.tintedButtonIcon, StringResources.tintedButtonLabel, onClick, modifier, ColorFilter.tint(tintColor))
}
