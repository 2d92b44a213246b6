/*
 * Draws a pill-shaped two-option selector for choosing between outflow and inflow, with a thumb
 * that sits under the selected option. drawTransactionTypeSelector stacks three layers in one Box:
 * a ripple layer, a thumb whose alignment follows transactionType, and a row of two drawIconLabel
 * entries with outflow on the left and inflow on the right. The selected value comes in from the
 * caller, and taps reach the caller only through onTransactionTypeChange. The thumb therefore
 * moves only when the caller recomposes with a new type. To accessibility services the whole
 * control is one radio-button element.
 */
@file:Suppress("DEPRECATION_ERROR")

package ynab.app.transaction.ui.composables

import icons.Icons
import icons.Plus
import icons.Subtract
import app.keys.AppColors
import app.keys.TextStyles
import ynab.app.StringIds2
import ynab.sharedlibrary.transactionmanager.BaseAmount
import ynab.ui_utils.animatePlacement

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Draws one option as a 16dp icon, an 8dp gap and the label, all tinted with selectorContent; the
 * icon has no content description because the label beside it names the option and the selector
 * replaces child semantics anyway.
 */
@Composable
private fun drawIconLabel(
    text: String,
    icon: ImageVector,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            modifier = Modifier.size(16.dp),
            imageVector = icon,
            contentDescription = null,
            tint = colorResource(AppColors.selectorContent),
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = text,
            textAlign = TextAlign.Center,
            color = colorResource(AppColors.selectorContent),
            style = TextStyles.getTextStyle14Alt,
        )
    }
}

@Composable
fun drawTransactionTypeSelector(
    transactionType: BaseAmount.Type,
    modifier: Modifier = Modifier,
    onTransactionTypeChange: (transactionType: BaseAmount.Type) -> Unit
) {
    // A percent of 50 rounds each corner by half the shortest side, so the track, thumb and ripple
    // clip all get fully rounded ends.
    val boxShape = RoundedCornerShape(50)
    // Shared by toggleable and the ripple layer, so presses detected on the outer Box drive a
    // ripple drawn by a separate, clipped child.
    val interactionSource = remember { MutableInteractionSource() }
    val inflowLabel: String = stringResource(StringIds2.inflow)
    val outflowLabel: String = stringResource(StringIds2.outflow)
    val a11yContentDescription: String = stringResource(StringIds2.transactionTypeDescription)
    // IntrinsicSize.Max sizes the track to its tallest child, which gives the thumb's
    // fillMaxHeight a bounded height; the 42dp minimum applies when the labels are shorter.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .defaultMinSize(minHeight = 42.dp)
            .background(
                color = colorResource(AppColors.selectorTrack),
                shape = boxShape
            )
            .padding(1.dp)
            .toggleable(
                value = transactionType == BaseAmount.Type.INFLOW,
                interactionSource = interactionSource,
                indication = null,
                enabled = true,
                role = Role.RadioButton,
                onValueChange = { isTurningOn -> onTransactionTypeChange(transactionType) }
            )
            // The whole selector is announced as a single element
            .clearAndSetSemantics {
                contentDescription = a11yContentDescription
                // clearAndSetSemantics drops the labels' own text, so the current choice is
                // announced only through this state, e.g. OUTFLOW reads the outflow label.
                stateDescription = when (transactionType) {
                    BaseAmount.Type.INFLOW -> inflowLabel
                    BaseAmount.Type.OUTFLOW -> outflowLabel
                }
            },
        contentAlignment = Alignment.TopStart
    ) {
        // INFLOW puts the thumb at the right end under the inflow label and OUTFLOW at the left
        // end under the outflow label, matching the Row's order; at 0.49 of the width the thumb
        // leaves a sliver of track beside it.
        val thumbAlignment = when (transactionType) {
            BaseAmount.Type.INFLOW -> Alignment.CenterEnd
            BaseAmount.Type.OUTFLOW -> Alignment.CenterStart
        }
        // Ripple layer fed by the toggleable's interaction source
        Box(
            modifier = Modifier
                .matchParentSize()
                .clip(shape = boxShape)
                .indication(
                    interactionSource = interactionSource,
                    indication = rememberRipple(bounded = true)
                )
        )
        // Sliding thumb that marks the selected type
        Box(
            modifier = Modifier
                .animatePlacement()
                .align(alignment = thumbAlignment)
                .border(
                    width = 0.5.dp,
                    color = colorResource(AppColors.selectorThumbBorder).copy(alpha = 0.04f),
                    shape = boxShape
                )
                .padding(0.5.dp)
                .fillMaxHeight()
                .fillMaxWidth(fraction = 0.49f)
                .background(
                    color = colorResource(AppColors.selectorThumb),
                    shape = boxShape
                )
                .padding(top = 10.dp, bottom = 12.dp)
        )
        // Drawn last so the labels sit on top of the thumb; each label has weight 1f, so the two
        // split equally whatever width remains after the 4dp spacer.
        Row(
            modifier = Modifier
                .align(alignment = Alignment.Center),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            drawIconLabel(
                text = outflowLabel,
                icon = Icons.Subtract,
                modifier = Modifier.weight(1f)
            )
            Spacer(modifier = Modifier.width(4.dp))
            drawIconLabel(
                text = inflowLabel,
                icon = Icons.Plus,
                modifier = Modifier.weight(1f)
            )
        }
    }
}
