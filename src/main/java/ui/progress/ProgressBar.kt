/*
 * Draws a rounded, fixed-width linear progress bar centered in a full-width box 64dp tall,
 * animates it between progress values, and takes its indicator and track colors from the app's
 * color resources.
 */
package ui.progress

import app.keys.AppColors
import androidx.compose.ui.res.colorResource
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp

@Composable
fun ProgressBar(progress: Float, modifier: Modifier = Modifier) {
    // Each new progress value animates from the value currently shown instead of jumping to it;
    // the label only names the animation for tooling.
    val animatedProgress by animateFloatAsState(progress, label = "Progress Bar animated progress")

    Box(modifier = modifier
        .fillMaxWidth()
        .height(64.dp)) {
        // Material3 reads progress as a fraction from 0 to 1, so 0.5 fills 120dp of the 240dp bar;
        // clipping to the 8dp rounded shape rounds the track ends, and StrokeCap.Round rounds the
        // filled part.
        LinearProgressIndicator(
            progress = animatedProgress,
            modifier = Modifier
                .width(240.dp)
                .align(Alignment.Center)
                .clip(RoundedCornerShape(8.dp)),
            color = colorResource(AppColors.progressIndicator),
            trackColor = colorResource(AppColors.progressTrack),
            strokeCap = StrokeCap.Round
        )
    }
}
