/*
 * Draws a rounded, padded card with a centred progress spinner at the top and an optional centred
 * title and subtitle below it.
 */
package app.compose

import app.keys.AppColors
import app.keys.TextStyles
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
public fun LoadingCard(modifier: Modifier = Modifier, title: String? = null, subtitle: String? = null) {
  // The clip comes before the background so the fill follows the 8dp rounded corners, and the
  // padding comes after it so the fill also covers the padded area around the content.
  Column(
    modifier = modifier
      .clip(RoundedCornerShape(8.dp))
      .background(colorResource(AppColors.cardBackground))
      .padding(32.dp)
  ) {
    CircularProgressIndicator(
      modifier = Modifier.size(64.dp).align(Alignment.CenterHorizontally),
      color = colorResource(AppColors.progressIndicator)
    )
    // The 32dp gap below the spinner appears only when some text follows it, so with both texts
    // null the card holds just the spinner.
    if (title != null || subtitle != null) {
      Spacer(Modifier.height(32.dp))
    }
    if (title != null) {
      Text(
        text = title,
        modifier = Modifier.align(Alignment.CenterHorizontally),
        color = colorResource(AppColors.primaryText),
        textAlign = TextAlign.Center,
        style = TextStyles.textStyle20Alt2
      )
    }
    // The 16dp gap goes only between two texts, so a title or subtitle shown alone sits directly
    // after the 32dp gap.
    if (title != null && subtitle != null) {
      Spacer(Modifier.height(16.dp))
    }
    if (subtitle != null) {
      Text(
        text = subtitle,
        modifier = Modifier.align(Alignment.CenterHorizontally),
        color = colorResource(AppColors.primaryText),
        textAlign = TextAlign.Center,
        style = TextStyles.textStyle16Alt
      )
    }
  }
}
