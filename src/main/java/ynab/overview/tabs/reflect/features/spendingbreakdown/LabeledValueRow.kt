/*
 * Lays out one text row: a one-line label that takes all spare width and is cut with an ellipsis,
 * then an 8dp gap, then a value text sized to its content. Both texts sit on a shared baseline,
 * and apart from the outer modifier the value color is the only styling a caller can change.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdown

import app.keys.AppColors
import app.keys.TextStyles
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow

/**
 * valueColor defaults to the same color resource the label uses, so without an override both texts
 * share one color.
 */
@Composable
internal fun LabeledValueRow(
    label: String,
    value: String,
    modifier: Modifier = Modifier,
    valueColor: Color = colorResource(AppColors.labelText),
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the label only the width left after the spacer and value are measured,
        // so a long label is truncated to one line with an ellipsis while the value keeps its
        // size; alignByBaseline lines the label up with the value even though the two text styles
        // differ.
        Text(
            text = label,
            modifier = Modifier.wrapContentHeight().weight(1f).alignByBaseline(),
            color = colorResource(AppColors.labelText),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = TextStyles.textStyle14Alt,
        )
        Spacer(modifier = Modifier.width(8.dp))
        // wrapContentWidth sizes the value to its own text rather than to the space left in the
        // row.
        Text(
            text = value,
            modifier = Modifier.wrapContentWidth().alignByBaseline(),
            color = valueColor,
            style = TextStyles.textStyle14,
        )
    }
}
