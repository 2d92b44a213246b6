/*
 * Holds the styling choices for an alert card: decoration height, padding and color, whether top
 * internal padding is used, and body alignment. The Unspecified defaults mean "size to the image"
 * and "use the illustration's color".
 */
package ui.alert

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class AlertCardLayout(
  val decorationHeight: Dp = Dp.Unspecified,
  val decorationPadding: PaddingValues = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
  val decorationBackgroundColor: Color = Color.Unspecified,
  val useInternalPadding: Boolean = true,
  val bodyAlign: TextAlign = TextAlign.Center,
)
