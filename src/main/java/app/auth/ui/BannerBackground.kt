/*
 * Draws a full-width banner: a modifier chain clips to rounded corners and fills the color, then
 * is passed to a Box that pads and centers the image.
 */
package app.auth.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import app.keys.DrawableResources
import app.keys.AppSpacing

/**
 * Shows the banner image centered on a rounded, colored background.
 */
@Composable
fun BannerBackground() {
    // Clip comes before background so the fill follows the rounded corners instead of staying
    // square.
    Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(AppSpacing.cornerRadius()))
        .background(color = colorResource(AppColors.bannerBackground))
        .let {
            // Padding is applied after the background, so it insets the image inside the colored
            // area.
            Box(
                modifier = it
                    .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 24.dp),
                contentAlignment = Alignment.Center,
            ) {
                // A null description marks the image as decorative for accessibility.
                Image(
                    painter = painterResource(DrawableResources.bannerImage),
                    contentDescription = null,
                )
            }
        }
}
