/*
 * Shows the lock icon from the icon set, tinted with a color resource and centered in a padded
 * Box.
 */
package app.auth.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import icons.IconSet
import icons.Lock
import app.keys.AppColors

@Composable
fun BannerIcon() {
    // Padding is 80dp on top and 64dp on the other sides, leaving more space above the icon than
    // below it.
    Box(
        Modifier
            .padding(
                start = 64.dp,
                top = 80.dp,
                end = 64.dp,
                bottom = 64.dp,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // No content description, so the icon is treated as decorative.
        Icon(
            IconSet.Lock,
            contentDescription = null,
            tint = colorResource(AppColors.iconTint),
        )
    }
}
