/*
 * Draws one spending breakdown row from its view state: a small rounded color swatch, then a label
 * and a value that share one text color. The outer Row merges its children's semantics, so
 * accessibility reads the row as a single node. The inner Row lines up the label and value on
 * their text baselines.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdown

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import app.keys.TextStyles

@Composable
fun renderRow(viewState: SpendingBreakdownOverviewRowViewState, modifier: Modifier = Modifier) {

  // color resource used for both texts of the row
  val rowTextColor = if (viewState.deemphasized) {
    // The color is chosen once here, so the label and the value can never differ in color.
    AppColors.textDeemphasized
  } else
    AppColors.textPrimary
  // heightIn comes before padding, so the 4dp vertical padding counts toward the 36dp minimum
  // height rather than adding to it.
  Row(modifier
    .semantics(mergeDescendants = true) {}
    .heightIn(min = 36.dp)
    .padding(vertical = 4.dp),
    verticalAlignment = Alignment.CenterVertically) {
    // Color swatch, paddingMedium wide and paddingSmall high, clipped with the cornerShape shape.
    Box(Modifier
      .clip(SpendingBreakdownLayout.PaddingTokens.cornerShape)
      .background(colorResource(viewState.swatchColor))
      .size(SpendingBreakdownLayout.PaddingTokens.paddingMedium, SpendingBreakdownLayout.PaddingTokens.paddingSmall))
    Spacer(modifier = Modifier.width(8.dp))
    // weight(1f) gives this inner Row all the width left after the swatch and the 8dp spacer.
    Row(Modifier
      .wrapContentHeight()
      .weight(1f)) {
      // The label has weight 1 and is cut to one ellipsized line, so a long name shrinks while the
      // value stays whole.
      Text(text = viewState.label.resolveComposable(),
        modifier = Modifier
          .wrapContentHeight()
          .weight(1f)
          .alignByBaseline(),
        color = colorResource(rowTextColor),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyles.textStyle14Alt2
      )
      Spacer(modifier = Modifier.width(8.dp))
      // The value has no weight and wraps its content, so the Row measures it first and gives the
      // label whatever width is left.
      Text(text = viewState.value,
        modifier = Modifier
          .wrapContentSize()
          .alignByBaseline(),
        color = colorResource(rowTextColor),
        style = TextStyles.textStyle14Alt2
      )
    }
  }
}
