/*
 * Builds sample view states for the spending breakdown card and screen so they can be shown in
 * Compose previews. One private function renders a filled card under PreviewLightDark, and an
 * object holds five composable lambdas: a card with no graph, a single percentage text, two loaded
 * screens with worked-out amounts and bar proportions, and a loading screen. The literal numbers
 * agree with each other: within each sample the segment widths add up to 1, and each row's
 * percentage is its share of the row total, rounded.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdown

import app.keys.AppColors
import ynab.app.StringIds
import ynab.ui_utils.UiText
import ynab.ui_utils.UiText.UiTextPlain
import ynab.ui_utils.UiText.UiTextResource

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewLightDark

import java.time.YearMonth

/**
 * PreviewLightDark renders this preview once in the light theme and once in the dark theme. The
 * six segment widths 0.6 + 0.2 + 0.1 + 0.05 + 0.03 + 0.02 add up to 1.0.
 */
@Composable
@PreviewLightDark
private fun SpendingBreakdownCardGraphPreview() {
    PreviewWrapper {
        // Every click callback is an empty lambda, so interacting with the preview does nothing.
        SpendingBreakdownCard(
            viewState = SpendingBreakdownDetailsCardViewState(
                title = UiText.UiTextPlain("February 2024"),
                subtitle = null,
                amountText = UiText.UiTextResource(StringIds.amountLabel),
                formattedTotalAmount = "$1,538.07",
                graphViewState = SpendingBreakdownGraphViewState(
                    segments = listOf(
                        SpendingBreakdownGraphViewState.Segment(
                            widthProportion = 0.6f,
                            colorRes = AppColors.graphSegment1,
                        ),
                        SpendingBreakdownGraphViewState.Segment(
                            widthProportion = 0.2f,
                            colorRes = AppColors.graphSegment2,
                        ),
                        SpendingBreakdownGraphViewState.Segment(
                            widthProportion = 0.1f,
                            colorRes = AppColors.graphSegment3,
                        ),
                        SpendingBreakdownGraphViewState.Segment(
                            widthProportion = 0.05f,
                            colorRes = AppColors.graphSegment4,
                        ),
                        SpendingBreakdownGraphViewState.Segment(
                            widthProportion = 0.03f,
                            colorRes = AppColors.graphSegment5,
                        ),
                        SpendingBreakdownGraphViewState.Segment(
                            widthProportion = 0.02f,
                            colorRes = AppColors.graphSegment6,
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

/**
 * Holds each preview body as a composable lambda value rather than as a function; the four with a
 * ColumnScope receiver can only be invoked inside a Column or another ColumnScope, while lambda2
 * takes no receiver.
 */
internal object SpendingBreakdownPreviews {
	/**
	 * A card whose title comes from a string resource, with an empty amount label, an empty amount
	 * and no graph. timePeriod uses YearMonth.now(), so the month shown follows the clock of
	 * whatever renders the preview. The second positional argument is passed as null.
	 */
	val lambda1: @Composable ColumnScope.() -> Unit = {
		SpendingBreakdownCard(
			SpendingBreakdownDetailsCardViewState(
				title = UiTextResource(StringIds.spendingBreakdownCardTitle),
				overflowOptions = null,
				amountLabel = UiTextPlain(""),
				amount = "",
				graphViewState = null,
				timePeriod = SpendingPeriod.SingleMonth(YearMonth.now()),
			),
			null,
			onSpendingClicked = {},
			onInflowsClicked = {},
		)
	}

	/**
	 * Renders the non-inflow row text on its own with the fixed string "100%".
	 */
	val lambda2: @Composable () -> Unit = {
		NonInflowRowText("100%")
	}

	/**
	 * A loaded screen with three spending rows and two inflow rows. Rows of $300, $200 and $100
	 * total $600, giving bar widths 3/6, 2/6 and 1/6 and percentages 50%, 33% (200/600 = 33.3) and
	 * 17% (100/600 = 16.7); the summary graph reuses the same three widths and colors. The inflows
	 * $20 + $30 give the "+$50.00" group title, and the summary amount $550.00 equals $600 less
	 * that $50. The id "cats" appears both among the spending rows and among the inflow rows.
	 */
	val lambda3: @Composable ColumnScope.() -> Unit = {
		SpendingBreakdownScreen(
			SpendingBreakdownState.Loaded(
				timePeriodType = SpendingBreakdownTimePeriodType.Preset,
				summaryCard = SpendingBreakdownDetailsCardViewState(
					title = UiTextResource(StringIds.presetPeriodTitle),
					overflowOptions = null,
					amountLabel = UiTextResource(StringIds.spendingAmountLabel),
					amount = "$550.00",
					graphViewState = SpendingBreakdownGraphViewState(
						segments = listOf(
							SpendingBreakdownGraphViewState.Segment(
								widthProportion = 3f / 6f,
								colorRes = AppColors.chartColor1
							),
							SpendingBreakdownGraphViewState.Segment(
								widthProportion = 2f / 6f,
								colorRes = AppColors.chartColor2
							),
							SpendingBreakdownGraphViewState.Segment(
								widthProportion = 1f / 6f,
								colorRes = AppColors.chartColor3
							),
						)
					),
					timePeriod = SpendingPeriod.SingleMonth(YearMonth.of(2024, 2)),
				),
				false,
				nonInflowRows = listOf(
					// Normal category
					SpendingBreakdownNonInflowRowViewState(
						categoryName = UiTextPlain("Cats"),
						amount = "$300.00",
						barData = SpendingBreakdownNonInflowRowViewState.SpendingBarData(
							color = AppColors.chartColor1,
							widthProportion = 3f / 6f,
							percentage = UiTextPlain("50%")
						),
						id = "cats"
					),

					// Uncategorized
					SpendingBreakdownNonInflowRowViewState(
						categoryName = UiTextResource(StringIds.uncategorized),
						amount = "$200.00",
						barData = SpendingBreakdownNonInflowRowViewState.SpendingBarData(
							color = AppColors.chartColor2,
							widthProportion = 2f / 6f,
							percentage = UiTextPlain("33%")
						),
						id = "uncategorized-transactions"
					),

					// Normal category
					SpendingBreakdownNonInflowRowViewState(
						categoryName = UiTextPlain("Dogs"),
						amount = "$100.00",
						barData = SpendingBreakdownNonInflowRowViewState.SpendingBarData(
							color = AppColors.chartColor3,
							widthProportion = 1f / 6f,
							percentage = UiTextPlain("17%")
						),
						id = "dogs"
					),
				),
				inflows = InflowGroupViewState(
					title = UiTextPlain("+$50.00"),
					rows = listOf(
						SpendingBreakdownDetailsInflowRowViewState(
							categoryName = UiTextPlain("Cats"),
							amount = "+$20.00",
							id = "cats"
						),
						SpendingBreakdownDetailsInflowRowViewState(
							categoryName = UiTextPlain("Frogs"),
							amount = "+$30.00",
							id = "frogs"
						),
					)
				)
			),
			onNonInflowRowClicked = {}
		)
	}

	/**
	 * A loaded month with twelve $10.00 rows and no inflow group. Each row is 1/12 of the total,
	 * so its width is 1f / 12f and its percentage shows 8% (8.33 rounded). The first five rows use
	 * chartColor1 to chartColor5, while rows 6 to 12 all use chartColor6. The summary graph
	 * mirrors this with five segments of 0.08333333 and a sixth of 0.5833334, that is 7/12, so all
	 * six add up to 1.
	 */
	val lambda4: @Composable ColumnScope.() -> Unit = {
		SpendingBreakdownScreen(
			SpendingBreakdownState.Loaded(
				timePeriodType = SpendingBreakdownTimePeriodType.SingleMonth,
				summaryCard = SpendingBreakdownDetailsCardViewState(
					title = UiTextPlain("February 2024"),
					overflowOptions = null,
					amountLabel = UiTextResource(StringIds.spendingAmountLabel),
					amount = "$1,538.07",
					graphViewState = SpendingBreakdownGraphViewState(
						segments = listOf(
							SpendingBreakdownGraphViewState.Segment(
								widthProportion = 0.08333333f,
								colorRes = AppColors.chartColor1
							),
							SpendingBreakdownGraphViewState.Segment(
								widthProportion = 0.08333333f,
								colorRes = AppColors.chartColor2
							),
							SpendingBreakdownGraphViewState.Segment(
								widthProportion = 0.08333333f,
								colorRes = AppColors.chartColor3
							),
							SpendingBreakdownGraphViewState.Segment(
								widthProportion = 0.08333333f,
								colorRes = AppColors.chartColor4
							),
							SpendingBreakdownGraphViewState.Segment(
								widthProportion = 0.08333333f,
								colorRes = AppColors.chartColor5
							),
							SpendingBreakdownGraphViewState.Segment(
								widthProportion = 0.5833334f,
								colorRes = AppColors.chartColor6
							),
						)
					),
					timePeriod = SpendingPeriod.SingleMonth(YearMonth.of(2024, 2)),
				),
				false,
				nonInflowRows = listOf(
					SpendingBreakdownNonInflowRowViewState(
						categoryName = UiTextPlain("Category 1"),
						amount = "$10.00",
						barData = SpendingBreakdownNonInflowRowViewState.SpendingBarData(
							color = AppColors.chartColor1,
							widthProportion = 1f / 12f,
							percentage = UiTextPlain("8%")
						),
						id = "category-1"
					),
					SpendingBreakdownNonInflowRowViewState(
						categoryName = UiTextPlain("Category 2"),
						amount = "$10.00",
						barData = SpendingBreakdownNonInflowRowViewState.SpendingBarData(
							color = AppColors.chartColor2,
							widthProportion = 1f / 12f,
							percentage = UiTextPlain("8%")
						),
						id = "category-2"
					),
					SpendingBreakdownNonInflowRowViewState(
						categoryName = UiTextPlain("Category 3"),
						amount = "$10.00",
						barData = SpendingBreakdownNonInflowRowViewState.SpendingBarData(
							color = AppColors.chartColor3,
							widthProportion = 1f / 12f,
							percentage = UiTextPlain("8%")
						),
						id = "category-3"
					),
					SpendingBreakdownNonInflowRowViewState(
						categoryName = UiTextPlain("Category 4"),
						amount = "$10.00",
						barData = SpendingBreakdownNonInflowRowViewState.SpendingBarData(
							color = AppColors.chartColor4,
							widthProportion = 1f / 12f,
							percentage = UiTextPlain("8%")
						),
						id = "category-4"
					),
					SpendingBreakdownNonInflowRowViewState(
						categoryName = UiTextPlain("Category 5"),
						amount = "$10.00",
						barData = SpendingBreakdownNonInflowRowViewState.SpendingBarData(
							color = AppColors.chartColor5,
							widthProportion = 1f / 12f,
							percentage = UiTextPlain("8%")
						),
						id = "category-5"
					),
					SpendingBreakdownNonInflowRowViewState(
						categoryName = UiTextPlain("Category 6"),
						amount = "$10.00",
						barData = SpendingBreakdownNonInflowRowViewState.SpendingBarData(
							color = AppColors.chartColor6,
							widthProportion = 1f / 12f,
							percentage = UiTextPlain("8%")
						),
						id = "category-6"
					),
					SpendingBreakdownNonInflowRowViewState(
						categoryName = UiTextPlain("Category 7"),
						amount = "$10.00",
						barData = SpendingBreakdownNonInflowRowViewState.SpendingBarData(
							color = AppColors.chartColor6,
							widthProportion = 1f / 12f,
							percentage = UiTextPlain("8%")
						),
						id = "category-7"
					),
					SpendingBreakdownNonInflowRowViewState(
						categoryName = UiTextPlain("Category 8"),
						amount = "$10.00",
						barData = SpendingBreakdownNonInflowRowViewState.SpendingBarData(
							color = AppColors.chartColor6,
							widthProportion = 1f / 12f,
							percentage = UiTextPlain("8%")
						),
						id = "category-8"
					),
					SpendingBreakdownNonInflowRowViewState(
						categoryName = UiTextPlain("Category 9"),
						amount = "$10.00",
						barData = SpendingBreakdownNonInflowRowViewState.SpendingBarData(
							color = AppColors.chartColor6,
							widthProportion = 1f / 12f,
							percentage = UiTextPlain("8%")
						),
						id = "category-9"
					),
					SpendingBreakdownNonInflowRowViewState(
						categoryName = UiTextPlain("Category 10"),
						amount = "$10.00",
						barData = SpendingBreakdownNonInflowRowViewState.SpendingBarData(
							color = AppColors.chartColor6,
							widthProportion = 1f / 12f,
							percentage = UiTextPlain("8%")
						),
						id = "category-10"
					),
					SpendingBreakdownNonInflowRowViewState(
						categoryName = UiTextPlain("Category 11"),
						amount = "$10.00",
						barData = SpendingBreakdownNonInflowRowViewState.SpendingBarData(
							color = AppColors.chartColor6,
							widthProportion = 1f / 12f,
							percentage = UiTextPlain("8%")
						),
						id = "category-11"
					),
					SpendingBreakdownNonInflowRowViewState(
						categoryName = UiTextPlain("Category 12"),
						amount = "$10.00",
						barData = SpendingBreakdownNonInflowRowViewState.SpendingBarData(
							color = AppColors.chartColor6,
							widthProportion = 1f / 12f,
							percentage = UiTextPlain("8%")
						),
						id = "category-12"
					),
				),
				inflows = null
			),
			onNonInflowRowClicked = { }
		)
	}

	/**
	 * Shows the screen in its Loading state, which is passed with no card or row data.
	 */
	val lambda5: @Composable ColumnScope.() -> Unit = {
		SpendingBreakdownScreen(state = SpendingBreakdownState.Loading, onNonInflowRowClicked = {})
	}
}
