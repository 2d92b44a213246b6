/*
 * Draws an alert's optional decoration image as a full-width band over a background color, shaped
 * by an AlertCardLayout. DecorationIcon works out the background, an optional tint and an optional
 * wallpaper modifier, then chains them onto the caller's modifier before drawing the Image. When
 * icon is null nothing is emitted.
 */
package ui.alert

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import app.components.currentIconSize
import app.components.getIllustrationTint
import app.components.illustrationColor
import app.keys.AppColors
import app.keys.DrawableResources
import ynab.design.components.wallpaper

@Composable
fun DecorationIcon(
  icon: Int?,
  layout: AlertCardLayout,
  modifier: Modifier = Modifier,
) {
  if (icon != null) {
    // An unset background falls back to the illustration's own color
    val bgColor =
      if (layout.decorationBackgroundColor == Color.Unspecified) {
        illustrationColor(icon)
      } else {
        layout.decorationBackgroundColor
      }
    val tint =
      if (icon == DrawableResources.tintedIcon) {
        ColorFilter.tint(
          colorResource(AppColors.iconTint),
        )
      } else {
        null
      }

    val painter = painterResource(icon)
    var bgModifier =
      modifier
        .fillMaxWidth()
    // Dp.Unspecified holds NaN, so with the default layout no height is set and the band takes the
    // image's measured height; a real value such as 120.dp fixes it.
    if (layout.decorationHeight.value.isNaN().not()) {
      bgModifier = bgModifier.height(layout.decorationHeight)
    }

    bgModifier = bgModifier.background(bgColor)

    val iconModifier =
      getIllustrationTint(icon)?.let {
        Modifier.wallpaper(
          it,
          iconNearSize = currentIconSize(it),
        )
      }

    // When getIllustrationTint returns null, the empty Modifier leaves the chain unchanged.
    bgModifier = bgModifier.then(iconModifier ?: Modifier)

    Image(
      painter = painter,
      contentDescription = null,
      modifier =
        bgModifier.padding(layout.decorationPadding),
      contentScale =
        if (layout.decorationHeight.value.isNaN()) {
          ContentScale.Fit
        } else {
          ContentScale.FillHeight
        },
      colorFilter = tint,
      alpha = DefaultAlpha,
    )
  }
}
