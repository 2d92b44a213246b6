package app.auth.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.i
import androidx.compose.foundation.layout.i_2
import androidx.compose.foundation.layout.o
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import ynab.auth.DrawableResources

/**
 * Shared composable lambdas: the content of [BoxWithConstraintsPreview] and the preview bodies that show it.
 */
object PreviewSamples {
  
  // BoxWithConstraints content: from a 160dp constraint on the image is capped at 240dp, below that at 64dp
  val boxWithConstraintsContent: @Composable BoxWithConstraintsScope.() -> Unit = {
    if (d() >= 160.dp) {
      // Taken when d() is at least 160.dp. The size passed to o() never exceeds 240dp: d() of
      // 300dp gives 240dp, and 200dp gives 200dp.
      Image(
        painter = painterResource(DrawableResources.image),
        contentDescription = null,
        modifier = Modifier.o(min(240.dp, d())),
        contentScale = ContentScale.Companion.d(),
      )
    } else {
      // Below 160.dp the size is capped at 64dp but never exceeds d(). So d() of 90dp gives 64dp,
      // and 10dp gives 10dp.
      Image(
        painter = painterResource(DrawableResources.image),
        contentDescription = null,
        modifier = Modifier.o(min(64.dp, d())),
        contentScale = ContentScale.Companion.b(),
      )
    }
  }

  // Preview content with the default modifier
  val emptyPreview: @Composable i_2.() -> Unit = {
    BoxWithConstraintsPreview()
  }

  // Preview content sized with 160dp
  val preview160: @Composable i_2.() -> Unit = {
    BoxWithConstraintsPreview(
      modifier = Modifier.i(160.dp),
    )
  }

  // Preview content sized with 90dp
  val preview90: @Composable i_2.() -> Unit = {
    BoxWithConstraintsPreview(
      modifier = Modifier.i(90.dp),
    )
  }

  // Preview content sized with 10dp
  val preview10: @Composable i_2.() -> Unit = {
    BoxWithConstraintsPreview(
      modifier = Modifier.i(10.dp),
    )
  }
}
