/*
 * Maps a view-state image descriptor to a drawable resource and draws it full width in a rounded
 * box, over an optional background colour and wallpaper. When the descriptor yields no resource,
 * nothing is drawn.
 */
package app.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.components.currentIconSize
import app.components.getIllustrationTint
import app.components.illustrationColor
import ynab.design.components.wallpaper
import ynab.shared_library_ui.imageDescriptorIconRes
import ynab.sharedlibrary.v8.ViewStateModelImageDescriptor

@Composable
public fun ViewStateImage(descriptor: ViewStateModelImageDescriptor, modifier: Modifier = Modifier) {
  val imageResId = descriptor.imageDescriptorIconRes()
  if (imageResId != null) {
    val painter = painterResource(imageResId)
    val roundRect = modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp))
    val backgroundColor = illustrationColor(imageResId)
    // A transparent colour adds no background modifier, so only the rounded clip is applied.
    val backgroundModifier =
      roundRect.then(if (backgroundColor != Color.Transparent) Modifier.background(backgroundColor) else Modifier)
    val wallpaperRes = getIllustrationTint(imageResId)
    // Optional wallpaper drawn behind the illustration
    val wallpaperModifier = if (wallpaperRes != null) {
      // currentIconSize is looked up for the wallpaper resource, not for the illustration
      // resource.
      Modifier.wallpaper(wallpaperRes, iconNearSize = currentIconSize(wallpaperRes))
    }
    else {
      null
    }
    // The background and wallpaper modifiers come after the clip in the chain, and a null
    // wallpaper falls back to an empty Modifier.
    Image(
      painter,
      null,
      backgroundModifier.then(wallpaperModifier ?: Modifier),
      contentScale = ContentScale.Fit
    )
  }
}
