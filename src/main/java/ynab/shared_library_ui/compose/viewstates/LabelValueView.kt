/*
 * Shows a label and a value from a LabelValueActionViewState as a static row. It has no tap
 * handling, unlike LabelValueActionView, and the two texts share the text color but use different
 * styles.
 */
package ynab.shared_library_ui.compose.viewstates

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import app.keys.AppSpacing
import app.keys.TextStyles
import ynab.sharedlibrary.v8.LabelValueActionViewState

/**
 * Row with the label at the start and the value at the end. It is at least AppSpacing.rowHeight()
 * tall and is padded after the background, so the background fills the padding.
 */
@Composable
fun LabelValueView(viewState: LabelValueActionViewState, modifier: Modifier = Modifier) = Row(
  modifier = modifier
    .background(colorResource(id = AppColors.background))
    .fillMaxWidth()
    .heightIn(min = AppSpacing.rowHeight())
    .padding(horizontal = 16.dp, vertical = 8.dp),
  horizontalArrangement = Arrangement.SpaceBetween,
  verticalAlignment = Alignment.CenterVertically
) {
  // The label uses the Alt variant of the 14 style, while the value uses plain textStyle14.
  Text(
    text = viewState.label,
    color = colorResource(id = AppColors.text),
    style = TextStyles.textStyle14Alt
  )
  // This fixed spacer keeps at least 16dp between label and value even when both texts are long.
  Spacer(Modifier.widthIn(min = 16.dp))
  // This weighted spacer takes all leftover width and pushes the value to the end edge. Because it
  // consumes the free space, SpaceBetween has nothing left to distribute.
  Spacer(Modifier.weight(weight = 1f))
  Text(
    text = viewState.value,
    color = colorResource(id = AppColors.text),
    style = TextStyles.textStyle14
  )
}
