/*
 * Draws one tappable inflow line in the spending breakdown details. A view state supplies the
 * label, the formatted value and an optional category id, and a tap passes that id, which may be
 * null, back through onTap.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdown

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import ynab.app.StringIds

@Composable
fun SpendingBreakdownDetailsInflowRow(
  viewState: SpendingBreakdownDetailsInflowRowViewState,
  onTap: (String?) -> Unit,
  modifier: Modifier = Modifier,
) {
  // Gives screen readers a description of what tapping the row does.
  val a11yLabel = stringResource(StringIds.inflowRowClickLabel)
  // The caller's modifier comes first, and clickable comes before padding, so the whole padded box
  // takes taps. The box is at least 48 dp high.
  Box(
    modifier = modifier
      .clickable(
        onClick = { onTap(viewState.categoryId) },
        onClickLabel = a11yLabel,
      )
      .background(colorResource(AppColors.inflowRowBackground))
      .heightIn(min = 48.dp)
      .padding(horizontal = 16.dp)
      .testTag("spending-breakdown-details-inflow-row"),
    contentAlignment = Alignment.Center,
  ) {
    // The 32 dp start inset sits inside the box's 16 dp horizontal padding, so the label begins 48
    // dp from the row's left edge.
    LabeledValueRow(
      modifier = Modifier
        .padding(start = 32.dp)
        .fillMaxWidth()
        .wrapContentHeight(),
      label = viewState.label.resolveComposable(),
      value = viewState.value,
    )
  }
}
