package app.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.components.IllustrationResources
import ynab.design.components.wallpaper
import ynab.shared_library_ui.imageDescriptorIconRes
import ynab.sharedlibrary.v8.ViewStateModelImageDescriptor

@Composable
public fun ViewStateImage(descriptor: ViewStateModelImageDescriptor, modifier: Modifier = Modifier) {
  // A null resource draws nothing at all.
  val imageResId = imageDescriptorIconRes(descriptor)
  if (imageResId != null) {
    val painter = painterResource(imageResId)
    val roundRect = modifier.h().clip(RoundedCornerShape(8.dp))
    val backgroundColor = IllustrationResources.backgroundColor(imageResId)
    val backgroundModifier =
      roundRect.then(if (backgroundColor != Color.e()) Modifier.background(backgroundColor) else Modifier)
    val wallpaperRes = IllustrationResources.wallpaperRes(imageResId)
    // Optional wallpaper drawn behind the illustration
    val wallpaperModifier = if (wallpaperRes != null) {
      Modifier.wallpaper(wallpaperRes, style = IllustrationResources.wallpaperStyle(wallpaperRes))
    }
    else {
      null
    }
    Image(
      painter,
      null,
      backgroundModifier.then(wallpaperModifier ?: Modifier),
      contentScale = ContentScale.d()
    )
  }
}
