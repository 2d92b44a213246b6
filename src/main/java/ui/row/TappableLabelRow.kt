@file:Suppress("DEPRECATION_ERROR")

package ui.row

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import design.TextButtonRipple
import app.keys.TextStyles
import androidx.compose.ui.res.colorResource

/**
 * A row that can behave like a button, with a clickable text label and providing an additional
 * slot for an associated state indicator that is displayed along the trailing edge of the row.
 * Typically this will be an icon but it can be any type of composable.
 *
 * @param label A text label to display on the row
 * @param onTap Callback to indicate a tap on the row has occurred
 * @param modifier Modifier for optional layout adjustments
 * @param stateIndicatorSlot Slot for an associated state indicator composable that gets displayed
 * to the trailing edge of the row
 */
@Composable
internal fun TappableLabelRow(
    label: String,
    onTap: () -> Unit,
    modifier: Modifier = Modifier,
    stateIndicatorSlot: @Composable (Modifier) -> Unit
) {
    // The row is at least TextButtonRipple.MIN_WIDTH tall. Clickable comes before padding, so the
    // padded area is tappable too. The unbounded ripple may draw outside the row.
    Row(
        modifier = modifier
            .heightIn(min = TextButtonRipple.MIN_WIDTH)
            .clickable(
                indication = rememberRipple(
                    bounded = false
                ),
                interactionSource = remember { MutableInteractionSource() },
                onClick = onTap
            )
            .padding(
                horizontal = 16.dp,
                vertical = 8.dp
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the label all width left after the spacer and indicator, so the
        // indicator stays at the trailing edge.
        Text(
            text = label,
            modifier = Modifier.wrapContentHeight().weight(1f),
            color = colorResource(AppColors.label),
            textAlign = TextAlign.Start,
            style = TextStyles.textStyle16Alt
        )

        // Fixed 8dp gap so a long label never touches the indicator.
        Spacer(modifier = Modifier.width(8.dp))

        // wrapContentSize lets the indicator keep its own measured size.
        stateIndicatorSlot(Modifier.wrapContentSize())
    }
}
