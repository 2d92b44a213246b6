/*
 * Renders a tappable spending-breakdown row: a label and value line, optionally followed by a
 * horizontal bar whose width reflects the row's proportion, with the bar's text placed to its
 * right. NonInflowRow takes the view state, turns its combined description into a single
 * accessibility label, and passes the category id to the caller on tap. SpendingBar uses a custom
 * measure policy that measures the text first and then sizes the bar from the width left over, so
 * the text's width must be known before the bar is measured.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdown

import app.keys.AppColors
import app.keys.TextStyles
import ynab.app.StringIds2
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

/**
 * Applies the row's text style and label colour; here it renders the bar's text.
 */
@Composable
fun NonInflowRowText(
    text: String,
    modifier: Modifier = Modifier,
) {
    Text(
        modifier = modifier,
        text = text,
        style = TextStyles.textStyle14Alt,
        color = colorResource(AppColors.labelText)
    )
}

@Composable
fun NonInflowRow(
    viewState: SpendingBreakdownDetailsNonInflowRowViewState,
    onTap: (categoryId: String?) -> Unit,
    modifier: Modifier = Modifier,
    maxLabelWidth: Dp? = null
) {
    // Resolved here because the clearAndSetSemantics lambda is not composable and cannot resolve
    // UiText itself.
    val labelContentDescription = viewState.labelContent.resolveComposable()
    val rowModifier = modifier
        .clickable(
            onClick = { onTap.invoke(viewState.categoryId) },
            onClickLabel = stringResource(StringIds2.nonInflowRowClickLabel)
        )
        .clearAndSetSemantics {
            contentDescription = labelContentDescription
            testTag = "spending-breakdown-details-non-inflow-row"
        }
        .background(colorResource(AppColors.rowBackground))
        .heightIn(min = 48.dp)
        .padding(horizontal = 16.dp, vertical = 12.dp)

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = rowModifier
    ) {
        LabeledValueRow(
            label = viewState.label.resolveComposable(),
            value = viewState.value
        )
        // Rows without bar data show only the label and value line, with no spacer.
        viewState.barData?.let { barData ->
            Spacer(Modifier.height(4.dp))
            SpendingBar(
                barData = barData,
                maxLabelWidth = maxLabelWidth
            )
        }
    }
}

@Composable
private fun SpendingBar(
    barData: SpendingBreakdownDetailsNonInflowRowViewState.SpendingBarData,
    modifier: Modifier = Modifier,
    maxLabelWidth: Dp? = null
) {
    // The measure policy reads children by position: index 0 is the bar's text and index 1 is the
    // bar box, so their order must not change.
    Layout(
        content = {
            NonInflowRowText(barData.label.resolveComposable())
                Box(
                    modifier = Modifier
                        .height(SpendingBreakdownLayout.PaddingTokens.paddingLarge)
                        .clip(SpendingBreakdownLayout.PaddingTokens.cornerShape)
                        .background(colorResource(barData.color))
                )
        },
        modifier = modifier
            .wrapContentWidth()
            .fillMaxWidth(),
        measurePolicy = remember(maxLabelWidth, barData) {
            object : MeasurePolicy {
                override fun MeasureScope.measure(
                    measurables: List<Measurable>,
                    constraints: Constraints
                ): MeasureResult {
                    // A given maxLabelWidth forces the text to exactly that width, ignoring the
                    // parent's constraints. Without it, the text is measured with unbounded
                    // constraints.
                    val labelConstraints = maxLabelWidth?.let {
                        Constraints.fixedWidth(it.roundToPx())
                    } ?: Constraints()
                    val labelPlaceable = measurables[0].measure(labelConstraints)

                    // This is always true for a constructed SpendingBarData, because its init
                    // requires a positive proportion; the else branch lays out only the text.
                    if (barData.exactProportion > 0f) {
                        // The bar takes its share of the width left beside the label, but never less than the minimum.
                        val maxAvailableWidth = constraints.maxWidth - labelPlaceable.width - 4.dp.roundToPx()
                        // For example, a maxWidth of 400px, a text width of 80px and a 4dp gap of
                        // 8px leave 312px, and a proportion of 0.25 gives 78px. If the text is
                        // wider than the space, the available width goes negative and the minimum
                        // below applies.
                        val barWidth = (barData.exactProportion * maxAvailableWidth).roundToInt()
                        val minPadding = SpendingBreakdownLayout.PaddingTokens.paddingSmall.roundToPx()
                        val finalBarWidth = maxOf(barWidth, minPadding)
                        val fixedBarConstraints = Constraints.fixed(
                            width = finalBarWidth,
                            height = 12.dp.roundToPx()
                        )
                        val barPlaceable = measurables[1].measure(fixedBarConstraints)

                        // The row is as tall as the taller of the text and the bar, and each is
                        // centred vertically within that height.
                        val maxHeight = maxOf(labelPlaceable.height, barPlaceable.height)
                        return layout(
                            width = constraints.maxWidth,
                            height = maxHeight
                        ) {
                            barPlaceable.place(
                                x = 0,
                                y = (maxHeight - barPlaceable.height) / 2
                            )
                            // The text starts after the bar plus the same 4dp gap that was
                            // subtracted when computing the available width.
                            labelPlaceable.place(
                                x = barPlaceable.width + 4.dp.roundToPx(),
                                y = (maxHeight - labelPlaceable.height) / 2
                            )
                        }
                    } else {
                        // Only the text is measured here; the bar measurable is neither measured
                        // nor placed.
                        val height = labelPlaceable.height
                        return layout(
                            width = constraints.maxWidth,
                            height = height
                        ) {
                            labelPlaceable.place(
                                x = 0,
                                y = (height - labelPlaceable.height) / 2
                            )
                        }
                    }
                }
            }
        }
    )
}
