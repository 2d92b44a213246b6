package app.auth.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import app.keys.DrawableResources

/**
 * Shared composable lambdas: the content of [BoxWithConstraintsPreview] and the preview bodies that show it.
 */
object PreviewSamples {
  
  // BoxWithConstraints content: from a 160dp constraint on the image is capped at 240dp, below that at 64dp
  val boxWithConstraintsContent: @Composable BoxWithConstraintsScope.() -> Unit = {
    if (maxWidth >= 160.dp) {
      // Taken when maxWidth is at least 160.dp. The size passed to Modifier.size never exceeds
      // 240dp: maxWidth of 300dp gives 240dp, and 200dp gives 200dp.
      Image(
        painter = painterResource(DrawableResources.image),
        contentDescription = null,
        modifier = Modifier.size(min(240.dp, maxWidth)),
        contentScale = ContentScale.FillWidth,
      )
    } else {
      // Below 160.dp the size is capped at 64dp but never exceeds maxWidth. So maxWidth of 90dp
      // gives 64dp, and 10dp gives 10dp.
      Image(
        painter = painterResource(DrawableResources.image),
        contentDescription = null,
        modifier = Modifier.size(min(64.dp, maxWidth)),
        contentScale = ContentScale.FillBounds,
      )
    }
  }

  // Preview content with the default modifier
  val emptyPreview: @Composable ColumnScope.() -> Unit = {
    BoxWithConstraintsPreview()
  }

  // Preview content sized with 160dp
  val preview160: @Composable ColumnScope.() -> Unit = {
    BoxWithConstraintsPreview(
      modifier = Modifier.width(160.dp),
    )
  }

  // Preview content sized with 90dp
  val preview90: @Composable ColumnScope.() -> Unit = {
    BoxWithConstraintsPreview(
      modifier = Modifier.width(90.dp),
    )
  }

  // Preview content sized with 10dp
  val preview10: @Composable ColumnScope.() -> Unit = {
    BoxWithConstraintsPreview(
      modifier = Modifier.width(10.dp),
    )
  }
}
