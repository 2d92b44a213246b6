package ynab.overview.tabs.reflect.features.spendingbreakdown

import app.keys.AppColors
import ynab.app.StringIds
import ynab.ui_utils.UiText

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewLightDark

import java.time.YearMonth

/**
 * PreviewLightDark renders this once in the light theme and once in the dark theme. It is private
 * because only the preview tooling calls it.
 */
@Composable
@PreviewLightDark
private fun SpendingBreakdownCardGraphPreview() {
    PreviewWrapper {
        // The six sweep fractions shrink in order and sum to 1.0 (0.6 + 0.2 + 0.1 + 0.05 + 0.03 +
        // 0.02). Title and spendingPeriod both name February 2024, the subtitle is left null, and
        // every click handler does nothing.
        SpendingBreakdownCard(
            viewState = SpendingBreakdownDetailsCardViewState(
                title = UiText.Plain("February 2024"),
                subtitle = null,
                amountText = UiText.Resource(StringIds.amountLabel),
                formattedTotalAmount = "$1,538.07",
                graphViewState = SpendingBreakdownGraphViewState(
                    segments = listOf(
                        SpendingBreakdownGraphViewState.Segment(
                            sweepPercentage = 0.6f,
                            color = AppColors.graphSegment1,
                        ),
                        SpendingBreakdownGraphViewState.Segment(
                            sweepPercentage = 0.2f,
                            color = AppColors.graphSegment2,
                        ),
                        SpendingBreakdownGraphViewState.Segment(
                            sweepPercentage = 0.1f,
                            color = AppColors.graphSegment3,
                        ),
                        SpendingBreakdownGraphViewState.Segment(
                            sweepPercentage = 0.05f,
                            color = AppColors.graphSegment4,
                        ),
                        SpendingBreakdownGraphViewState.Segment(
                            sweepPercentage = 0.03f,
                            color = AppColors.graphSegment5,
                        ),
                        SpendingBreakdownGraphViewState.Segment(
                            sweepPercentage = 0.02f,
                            color = AppColors.graphSegment6,
                        ),
                    ),
                ),
                spendingPeriod = SpendingPeriod.SingleMonth(YearMonth.of(2024, 2)),
            ),
            onViewDetailClick = {},
            onAllBreakdownsClick = {},
            onPreviousIntervalClick = {},
        )
    }
}
