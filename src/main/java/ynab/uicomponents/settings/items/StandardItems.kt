/*
 * Builds tappable settings entries from an icon and some content. StandardItem passes a text label
 * into ClickableItem, which places SettingsIcon followed by the supplied content inside a
 * SettingsRow that is clickable as a whole. SettingsIcon and SettingsText hold the shared icon
 * size, tint, spacing and text style.
 */
package ynab.uicomponents.settings.items

import app.keys.AppColors
import app.keys.TextStyles
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.colorResource

@Composable
fun StandardItem(
    icon: ImageVector,
    text: String,
    onClick: () -> Unit,
) {
    ClickableItem(
        icon = icon,
        content = {
            SettingsText(text)
        },
        onClick = onClick,
    )
}

@Composable
fun ClickableItem(
    icon: ImageVector,
    content: @Composable RowScope.() -> Unit,
    onClick: () -> Unit,
) {
    // The click handler sits on the row modifier, so the whole row area, padding included,
    // responds to a tap rather than only the icon or the text.
    SettingsRow(
        modifier = Modifier.clickable(
            onClick = { onClick.invoke() },
        ),
    ) {
        SettingsIcon(
            icon = icon,
        )
        content()
    }
}

@Composable
fun SettingsIcon(
    icon: ImageVector,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
) {
    Icon(
        imageVector = icon,
        modifier = modifier.size(24.dp),
        contentDescription = contentDescription,
        tint = colorResource(AppColors.iconTint),
    )
}

@Composable
fun SettingsText(
    text: String,
    modifier: Modifier = Modifier,
) {
    // The 32dp start padding separates the label from the 24dp icon before it, and the colour is
    // read from the AppColors resource.
    Text(
        text = text,
        modifier = modifier.padding(
            start = 32.dp
        ),
        color = colorResource(AppColors.textColor),
        style = TextStyles.textStyle14,
    )
}
