/*
 * Draws a rounded pill that shows a balance string, with its text and background colors chosen
 * from a balance-type string. balancePill maps the type to a matching pair of color resources,
 * then puts pillText inside a Box that is clipped to a rounded shape and filled. pillText draws
 * the text on one line with padding, ellipsis overflow and a font size range. The padding values
 * come from dimension resources, read through composable getters.
 */
package ynab.uicomponents.category

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import app.keys.AppColors
import app.keys.TextStyles
import ynab.uicomponents.UiDimenIds
import ynab.uicomponents.text.FontSizeRange
import ynab.uicomponents.text.YnabText as TextSingleline

@Composable
fun balancePill(
    /**
     * The balance type: "positive", "negative" or "tentativeNegative"; any other value is shown as neutral
     */
    balanceType: String,
    /**
     * The balance amount to show
     */
    balanceText: String,
    /**
     * The Modifier.
     */
    modifier: Modifier = Modifier
) {

    // Balance color is always based upon the underlying type
    val textColor = when (balanceType) {
        "positive" -> colorResource(AppColors.balancePositiveText)
        "negative" -> colorResource(AppColors.balanceNegativeText)
        "tentativeNegative" -> colorResource(AppColors.balanceTentativeNegativeText)
        else -> colorResource(AppColors.balanceNeutralText)
    }

    // The background uses the same exact string match as the text color, so each pair always
    // belongs together. An unknown or differently cased value, such as "Positive", gets the
    // neutral pair.
    val backgroundColor = when (balanceType) {
        "positive" -> colorResource(AppColors.balancePositiveBackground)
        "negative" -> colorResource(AppColors.balanceNegativeBackground)
        "tentativeNegative" -> colorResource(AppColors.balanceTentativeNegativeBackground)
        else -> colorResource(AppColors.balanceNeutralBackground)
    }

    Box(
        modifier = modifier
            .clip(RoundedCornerShape(50))
            .background(color = backgroundColor),
    ) {
        // The Box has no size of its own, so the pill sizes itself to the text plus padding.
        pillText(
            text = balanceText,
            color = textColor
        )
    }
}

@Composable
fun pillText(
    text: String,
    color: Color,
    modifier: Modifier = Modifier
) {
    val style = TextStyles.textStyle16
    // The font size range runs from 6.sp up to the style's own 16-size font.
    TextSingleline(
        text = text,
        fontSizeRange = FontSizeRange(min = 6.sp, max = style.fontSize),
        modifier = modifier
            .padding(
                horizontal = horizontalPadding,
                vertical = verticalPadding
            ),
        color = color,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = style,
    )
}

/**
 * These getters are composable because dimensionResource needs a composition. They read the
 * resource on each access and keep no cached value.
 */
val horizontalPadding: Dp
    @Composable
    get() = dimensionResource(UiDimenIds.pillHorizontalPadding)

val verticalPadding: Dp
    @Composable
    get() = dimensionResource(UiDimenIds.pillVerticalPadding)
