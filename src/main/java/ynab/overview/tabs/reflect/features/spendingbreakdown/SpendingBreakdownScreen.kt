/*
 * Lays out the spending breakdown section as a Compose column and supplies sample states covering
 * the shapes a data state can take. Every state gets the illustration card and the header. The
 * loading state then only reserves space. A data state adds the proportional bar when it has a
 * graph state, and the summary with category rows when it has row states. In the samples, row
 * amounts add up to the titles and bar widths sum to about 1, so each graph state passes its
 * construction checks.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdown

import app.keys.AppColors
import app.keys.DrawableResources
import app.reflection.ui.ReflectionCard
import app.reflection.ui.ReflectionHeader
import ynab.app.StringIds2
import ynab.ui_utils.UiText

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Reads and stores no state, so the output depends only on viewState; the card and header are
 * drawn before the branch, so loading and data states both show them.
 */
@Composable
internal fun SpendingBreakdownContent(
    viewState: SpendingBreakdownState,
    modifier: Modifier = Modifier
) {
    // The two padding calls stack: 16dp at each side, no vertical inset, then 8dp extra below.
    Column(
        modifier = modifier
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .padding(bottom= 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // headerRes is a string resource id resolved here, while supertitle and title arrive as
        // already formatted text, as the samples show.
        ReflectionCard(
            DrawableResources.spendingBreakdownIllustration,
            stringResource(viewState.headerRes)
        )
        ReflectionHeader(
            viewState.supertitle,
            viewState.title,
            TextAlign.Center
        )
        // Branches only on the state's kind; the loading case adds a 16dp gap in place of any bar
        // or rows.
        when (viewState) {
            SpendingBreakdownState.LoadingState -> {
                Spacer(Modifier.size(16.dp))
            }
            is SpendingBreakdownState.DataAvailable -> {
                // A null graph state, as in the positive and empty samples, skips the bar and its
                // 12dp gap together.
                val graphScale = viewState.graphViewState
                if (graphScale != null) {
                    Spacer(Modifier.size(12.dp))
                    SpendingBreakdownBar(graphScale)
                }
                // Rows are drawn independently of the bar: a state may have rows but no bar, as in
                // the positive sample, or neither.
                val rowViewState = viewState.rowViewStates
                if (rowViewState != null) {
                    val rows = rowViewState.topNonInflowCategories
                    val other = rowViewState.allOtherCategories
                    Spacer(Modifier.size(10.dp))
                    SpendingBreakdownSummary()
                    // Top rows come first in list order, then the other row last when present; an
                    // empty top list still shows the summary and the other row.
                    rows.forEach {
                        renderRow(it)
                    }
                    other?.let { renderRow(other) }
                }
                // Added in every data state, including one with no bar and no rows.
                Spacer(Modifier.size(8.dp))
            }
        }
    }
}

// Sample view states.
private val SAMPLE_VIEW_STATE_FULL = SpendingBreakdownState.DataAvailable(
    headerRes = StringIds2.spendingBreakdownHeader,
    supertitle = "February 2024",
    title = "$8,085.90",
    rowViewStates = SpendingBreakdownState.DataAvailable.RowViewStates(
        topNonInflowCategories = listOf(
            SpendingBreakdownOverviewRowViewState(AppColors.breakdownCategory1, UiText.UiTextPlain("New Bike"), "$2,522.63", false),
            SpendingBreakdownOverviewRowViewState(AppColors.breakdownCategory2, UiText.UiTextPlain("Investments"), "$1,600.00", false),
            SpendingBreakdownOverviewRowViewState(AppColors.breakdownCategory3, UiText.UiTextPlain("Rent"), "$1,200.00", false),
            SpendingBreakdownOverviewRowViewState(AppColors.breakdownCategory4, UiText.UiTextPlain("Gifts"), "$487.50", false),
            SpendingBreakdownOverviewRowViewState(AppColors.breakdownCategory5, UiText.UiTextPlain("Eating Out"), "$299.33", false)
        ),
        allOtherCategories = SpendingBreakdownOverviewRowViewState(
            AppColors.breakdownOther,
            UiText.UiTextResource(StringIds2.allOtherCategories),
            "$1,976.44",
            true
        )
    ),
    graphViewState = SpendingBreakdownGraphViewState(
        segments = listOf(
            SpendingBreakdownGraphViewState.Segment(0.31197888f, AppColors.breakdownCategory1),
            SpendingBreakdownGraphViewState.Segment(0.19787532f, AppColors.breakdownCategory2),
            SpendingBreakdownGraphViewState.Segment(0.14840649f, AppColors.breakdownCategory3),
            SpendingBreakdownGraphViewState.Segment(0.060290135f, AppColors.breakdownCategory4),
            SpendingBreakdownGraphViewState.Segment(0.037018760f, AppColors.breakdownCategory5),
            SpendingBreakdownGraphViewState.Segment(0.24443042f, AppColors.breakdownOther)
        )
    )
)

/**
 * The five top rows sum to the $5,810.13 title, and there is no other row. The $0.00 row gets no
 * segment, so four widths such as 2,522.63 / 5,810.13, about 0.4342, fill the bar and sum to about
 * 1 without a remainder segment.
 */
private val SAMPLE_VIEW_STATE_PARTIAL = SpendingBreakdownState.DataAvailable(
    headerRes = StringIds2.spendingBreakdownHeaderVariant,
    supertitle = "February 2024",
    title = "$5,810.13",
    rowViewStates = SpendingBreakdownState.DataAvailable.RowViewStates(
        topNonInflowCategories = listOf(
            SpendingBreakdownOverviewRowViewState(AppColors.breakdownCategory1, UiText.UiTextPlain("New Bike"), "$2,522.63", false),
            SpendingBreakdownOverviewRowViewState(AppColors.breakdownCategory2, UiText.UiTextPlain("Investments"), "$1,600.00", false),
            SpendingBreakdownOverviewRowViewState(AppColors.breakdownCategory3, UiText.UiTextPlain("Rent"), "$1,200.00", false),
            SpendingBreakdownOverviewRowViewState(AppColors.breakdownCategory4, UiText.UiTextPlain("Gifts"), "$487.50", false),
            SpendingBreakdownOverviewRowViewState(AppColors.breakdownCategory5, UiText.UiTextPlain("Eating Out"), "$0.00", false)
        ),
        allOtherCategories = null
    ),
    graphViewState = SpendingBreakdownGraphViewState(
        segments = listOf(
            SpendingBreakdownGraphViewState.Segment(0.43417788f, AppColors.breakdownCategory1),
            SpendingBreakdownGraphViewState.Segment(0.27538112f, AppColors.breakdownCategory2),
            SpendingBreakdownGraphViewState.Segment(0.20653583f, AppColors.breakdownCategory3),
            SpendingBreakdownGraphViewState.Segment(0.08390518f, AppColors.breakdownCategory4)
        )
    )
)

/**
 * Only three rows, the last at $0.00, so the bar has two segments: 2,522.63 / 4,122.63, about
 * 0.6119, and 1,600.00 / 4,122.63, about 0.3881.
 */
private val SAMPLE_VIEW_STATE_TWO_SEGMENTS = SpendingBreakdownState.DataAvailable(
    headerRes = StringIds2.spendingBreakdownHeader,
    supertitle = "February 2024",
    title = "$4,122.63",
    rowViewStates = SpendingBreakdownState.DataAvailable.RowViewStates(
        topNonInflowCategories = listOf(
            SpendingBreakdownOverviewRowViewState(AppColors.breakdownCategory1, UiText.UiTextPlain("New Bike"), "$2,522.63", false),
            SpendingBreakdownOverviewRowViewState(AppColors.breakdownCategory2, UiText.UiTextPlain("Investments"), "$1,600.00", false),
            SpendingBreakdownOverviewRowViewState(AppColors.breakdownCategory3, UiText.UiTextPlain("Eating Out"), "$0.00", false)
        ),
        allOtherCategories = null
    ),
    graphViewState = SpendingBreakdownGraphViewState(
        segments = listOf(
            SpendingBreakdownGraphViewState.Segment(0.61189824f, AppColors.breakdownCategory1),
            SpendingBreakdownGraphViewState.Segment(0.38810180f, AppColors.breakdownCategory2)
        )
    )
)

/**
 * Same rows and bar as the two-segment sample, but the other row is a positive +$1,976.44. The
 * title is 4,122.63 - 1,976.44 = 2,146.19, while the bar widths stay shares of the 4,122.63 in the
 * top rows.
 */
private val SAMPLE_VIEW_STATE_INCOME = SpendingBreakdownState.DataAvailable(
    headerRes = StringIds2.spendingBreakdownHeaderVariant,
    supertitle = "February 2024",
    title = "$2,146.19",
    rowViewStates = SpendingBreakdownState.DataAvailable.RowViewStates(
        topNonInflowCategories = listOf(
            SpendingBreakdownOverviewRowViewState(AppColors.breakdownCategory1, UiText.UiTextPlain("New Bike"), "$2,522.63", false),
            SpendingBreakdownOverviewRowViewState(AppColors.breakdownCategory2, UiText.UiTextPlain("Investments"), "$1,600.00", false),
            SpendingBreakdownOverviewRowViewState(AppColors.breakdownCategory3, UiText.UiTextPlain("Eating Out"), "$0.00", false)
        ),
        allOtherCategories = SpendingBreakdownOverviewRowViewState(
            AppColors.breakdownOther,
            UiText.UiTextResource(StringIds2.allOtherCategories),
            "+$1,976.44",
            true
        )
    ),
    graphViewState = SpendingBreakdownGraphViewState(
        segments = listOf(
            SpendingBreakdownGraphViewState.Segment(0.61189824f, AppColors.breakdownCategory1),
            SpendingBreakdownGraphViewState.Segment(0.38810180f, AppColors.breakdownCategory2)
        )
    )
)

/**
 * No top rows and only a positive other row, so no bar is drawn; the summary and that one row
 * still render.
 */
private val SAMPLE_VIEW_STATE_POSITIVE = SpendingBreakdownState.DataAvailable(
    headerRes = StringIds2.spendingBreakdownHeader,
    supertitle = "February 2024",
    title = "+$1,976.44",
    rowViewStates = SpendingBreakdownState.DataAvailable.RowViewStates(
        topNonInflowCategories = emptyList(),
        allOtherCategories = SpendingBreakdownOverviewRowViewState(
            AppColors.breakdownOther,
            UiText.UiTextResource(StringIds2.allOtherCategories),
            "+$1,976.44",
            true
        )
    ),
    graphViewState = null
)

/**
 * Both parts are null, so below the card and header only the trailing 8dp gap is added.
 */
private val SAMPLE_VIEW_STATE_EMPTY = SpendingBreakdownState.DataAvailable(
    headerRes = StringIds2.spendingBreakdownHeaderVariant,
    supertitle = "February 2024",
    title = "$0.00",
    rowViewStates = null,
    graphViewState = null
)
