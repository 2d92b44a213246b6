/*
 * Draws the app logo as a full-width banner: a Row with rounded corners and a themed background
 * holds a single image, centered horizontally and resting on the bottom edge. It takes no
 * parameters, so callers cannot resize or restyle it.
 */
package app.auth.ui

import app.keys.AppColors
import app.keys.AppSpacing
import ynab.auth.DrawableResources
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun BrandLogo() {
    // Clip comes before background so the fill is cut to the rounded corners, and the padding sits
    // inside that fill, leaving 12 dp of colored space above the image.
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Bottom,
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(AppSpacing.cornerRadius()))
            .background(colorResource(AppColors.logoBackground))
            .padding(top = 12.dp),
    ) {
        // FillBounds stretches the image to its bounds without keeping its aspect ratio, and the
        // null contentDescription makes accessibility services skip it.
        Image(
            painter = painterResource(DrawableResources.logo),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
        )
    }
}
