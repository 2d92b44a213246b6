/*
 * Renders one billing product as a rounded, bordered card showing an optional description, the
 * product name, the price with its billing period and, for the current product, a badge. The
 * caller supplies the border color and the highlight flag. The highlight flag does two things: it
 * picks the badge colors, and it places a check mark at the card's right edge.
 */
package ynab.billing.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import icons.AppIcons
import icons.Check
import app.keys.AppColors
import app.keys.TextStyles
import ynab.billing.BillingStrings
import ynab.billing.data.BillingProduct

/**
 * The caller's modifier is inserted after the background and clip but before the border and inner
 * padding. This means it acts on the clipped card inside the 4dp outer gap.
 */
@Composable
fun ProductRow(
    product: BillingProduct,
    borderColor: Color,
    isHighlighted: Boolean,
    modifier: Modifier = Modifier,
) {
    // One shape is shared by the background, clip and border so their rounded corners line up
    // exactly.
    val shape = RoundedCornerShape(4.dp)
    // Modifier order matters here. The first padding is an outer margin that the background does
    // not cover. The last padding insets the content from the 2dp border, and fillMaxWidth then
    // sizes the card within the remaining width.
    Box(
        modifier = Modifier
            .padding(horizontal = 4.dp)
            .background(colorResource(AppColors.surface), shape)
            .clip(shape)
            .then(modifier)
            .border(2.dp, color = borderColor, shape)
            .padding(
                start = 16.dp,
                top = 16.dp,
                end = 14.dp,
                bottom = 16.dp,
            )
            .fillMaxWidth(),
        contentAlignment = Alignment.CenterStart,
    ) {
        Column {
            // A description that is empty or whitespace only is skipped entirely, so no blank line
            // appears above the name.
            if (product.description.isNotBlank()) {
                Text(
                    text = product.description,
                    style = TextStyles.label.merge(
                        other = TextStyle(
                            color = colorResource(AppColors.textSecondary)
                        )
                    ),
                )
            }

            // End padding leaves room for the check mark
            Text(
                modifier = Modifier.padding(end = 22.dp),
                text = stringResource(product.name),
                style = TextStyles.title.merge(
                    TextStyle(
                        color = colorResource(AppColors.textPrimary)
                    )
                ),
            )

            // Uses the same end padding as the name so the price also stays clear of the check
            // mark.
            Text(
                modifier = Modifier.padding(end = 22.dp),
                text = AnnotatedString.Builder().apply {
                    // Only the price span is forced to 16sp, and the period suffix keeps the size
                    // from the price style. For example, a price "$9.99" and a period "month"
                    // render as "$9.99 / month", with just "$9.99" at 16sp.
                    withStyle(SpanStyle(fontSize = 16.sp)) {
                        append(product.price)
                    }
                    append(" / ${stringResource(product.billingPeriod)}")
                }.toAnnotatedString(),
                style = TextStyles.price.merge(
                    TextStyle(
                        color = colorResource(AppColors.textPrimary)
                    )
                ),
            )

            if (product.current) {
                Spacer(
                    modifier = Modifier.size(8.dp)
                )
                // The badge colors are chosen as a background-and-text pair and then destructured,
                // so the two always switch together with the highlight.
                val (backgroundColor, textColor) =
                    if (isHighlighted) {
                        AppColors.badgeHighlightedBackground to AppColors.badgeHighlightedText
                    } else {
                        AppColors.badgeBackground to AppColors.badgeText
                    }

                // Clipping before the background gives the badge its pill shape, and the padding
                // that follows sits inside the pill.
                Text(
                    modifier = Modifier
                        .clip(RoundedCornerShape(16.dp))
                        .background(colorResource(backgroundColor))
                        .padding(horizontal = 16.dp, vertical = 4.dp),
                    text = stringResource(BillingStrings.currentLabel),
                    style = TextStyles.badge.merge(
                        TextStyle(
                            color = colorResource(textColor)
                        )
                    )
                )
            }
        }

        // The icon is a sibling of the Column inside the Box, so it overlays the text at the right
        // edge. Its null content description marks it as decorative.
        if (isHighlighted) {
            Icon(
                modifier = Modifier.wrapContentSize().align(Alignment.CenterEnd),
                imageVector = AppIcons.Check,
                contentDescription = null,
                tint = colorResource(AppColors.checkTint),
            )
        }
    }
}
