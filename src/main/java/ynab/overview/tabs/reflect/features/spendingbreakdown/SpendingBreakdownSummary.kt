/*
 * Shows one summary line: a label and a value, both read from fixed string resources in the same
 * text style and color. The outer row merges its children for accessibility and sets the height
 * limits. The inner row places the two texts side by side on a shared baseline.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdown

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import app.keys.TextStyles
import ynab.app.StringIds

@Composable
fun SpendingBreakdownSummary(modifier: Modifier = Modifier) {
  // Merging descendants makes screen readers announce the label and value as one item.
  Row(
    modifier = modifier
      .semantics(mergeDescendants = true) {}
      .wrapContentHeight()
      .heightIn(min = 32.dp)
      .padding(vertical = 4.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Row(
      modifier = Modifier.wrapContentHeight(),
    ) {
      // Weight 1 gives the label the leftover width, and it is cut off with an ellipsis on one
      // line, so the value keeps its full width.
      Text(
        text = stringResource(StringIds.summaryLabel),
        modifier = Modifier.wrapContentHeight().weight(1f).alignByBaseline(),
        color = colorResource(AppColors.summaryText),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyles.summaryStyle,
      )
      // Keeps an 8 dp gap between a shortened label and the value.
      Spacer(Modifier.width(8.dp))
      Text(
        text = stringResource(StringIds.summaryValue),
        modifier = Modifier.wrapContentWidth().alignByBaseline(),
        color = colorResource(AppColors.summaryText),
        style = TextStyles.summaryStyle,
      )
    }
  }
}
