/*
 * Draws one loan progress chart entry as a Compose cell in one of three layouts picked by the
 * caller's entry state. The horizontal and vertical layouts show a coloured dot, the title and the
 * formatted amount, and report the entry's identifier when tapped. The selected layout centres the
 * amount over the subtitle, and a tap reports that nothing is selected. No state is held here, so
 * the caller changes the layout by passing a different entry state.
 */
package app.loan.progress

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import app.keys.TextStyles
import ynab.shared_library_ui.compose.viewstates.loan.ProgressChartEntryState
import ynab.sharedlibrary.v8.LoanAccountProgressChartEntryViewState

/**
 * Renders one progress chart entry in the layout given by [entryState].
 * [onClick] receives [ChartSelection.ChartEntry] with the entry's identifier when the cell is
 * tapped in [ProgressChartEntryState.Horizontal] or [ProgressChartEntryState.Vertical] state, and
 * [ChartSelection.None] when it is tapped in [ProgressChartEntryState.Selected] state.
 */
@Composable
fun ProgressChartEntry(
    viewState: LoanAccountProgressChartEntryViewState,
    entryState: ProgressChartEntryState,
    onClick: (ChartSelection) -> Unit,
) {
    // Each state maps to one private composable, so a new ProgressChartEntryState value needs its
    // own branch here.
    when (entryState) {
        ProgressChartEntryState.Horizontal -> HorizontalEntry(viewState, onClick)
        ProgressChartEntryState.Vertical -> VerticalEntry(viewState, onClick)
        ProgressChartEntryState.Selected -> SelectedEntry(viewState, onClick)
    }
}

/**
 * Draws dot, title and amount on a single line. Padding comes before clickable, so the 8dp margins
 * are painted with the background but taps there do not register. There is no bottom padding.
 */
@Composable
private fun HorizontalEntry(state: LoanAccountProgressChartEntryViewState, onClick: (ChartSelection) -> Unit) {
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .background(color = colorResource(AppColors.background))
            .padding(start = 8.dp, top = 8.dp, end = 8.dp)
            .clickable(onClick = { onClick(ChartSelection.ChartEntry(state.identifier)) })
    ) {
        // The resource id from labelFor is turned into a colour here, outside the Canvas, because
        // colorResource is composable and cannot be called inside onDraw.
        val dotColor = colorResource(state.entryType.labelFor())
        // With only a colour, drawCircle centres the circle and uses half the smaller side as its
        // radius, so the dot fills the 12dp box.
        Canvas(
            modifier = Modifier.size(12.dp),
            onDraw = { drawCircle(dotColor) }
        )
        // weight(1f) gives the title only the width left after the dot and the amount. It stays on
        // one line and is cut with an ellipsis rather than pushing the amount off the row.
        Text(
            text = state.title,
            style = TextStyles.textStyle16Alt,
            color = colorResource(AppColors.text),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier
                .padding(start = 8.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                .weight(1f),
        )
        // Unweighted children are measured before the weighted title, so a long amount keeps its
        // full width and the title gets less.
        Text(
            text = state.formattedAmount,
            style = TextStyles.textStyle14,
            textAlign = TextAlign.Right,
            color = colorResource(AppColors.text),
            maxLines = 1,
            modifier = Modifier
                .padding(start = 8.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
        )
    }
}

/**
 * Fills the width and is at least 60dp tall, with no dot. The amount is centred above the
 * subtitle.
 */
@Composable
private fun SelectedEntry(state: LoanAccountProgressChartEntryViewState, onClick: (ChartSelection) -> Unit) {
    Column(
        modifier = Modifier
            .background(color = colorResource(AppColors.background))
            .fillMaxWidth()
            .heightIn(min = 60.dp)
            .clickable(onClick = { onClick(ChartSelection.None) }),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // No maxLines is set, so a long amount can wrap onto more lines and make the cell taller
        // than 60dp.
        Text(
            text = state.formattedAmount,
            style = TextStyles.textStyle14,
            color = colorResource(AppColors.text),
            modifier = Modifier
                .padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 0.dp),
        )
        // The subtitle is shown here in place of the title.
        Text(
            text = state.subtitle,
            style = TextStyles.textStyle16Alt,
            color = colorResource(AppColors.text),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier
                .padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 0.dp),
        )
    }
}

/**
 * Stacks the dot and title line above the amount line.
 */
@Composable
private fun VerticalEntry(state: LoanAccountProgressChartEntryViewState, onClick: (ChartSelection) -> Unit) {
    // padding(8.dp) applies on all four sides before clickable, so an 8dp border around the cell
    // does not take taps.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .background(color = colorResource(AppColors.background))
            .padding(8.dp)
            .clickable(onClick = { onClick(ChartSelection.ChartEntry(state.identifier)) }),
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val dotColor = colorResource(state.entryType.labelFor())
            Canvas(
                modifier = Modifier.size(12.dp),
                onDraw = { drawCircle(dotColor) }
            )
            Text(
                text = state.title,
                style = TextStyles.textStyle16Alt,
                color = colorResource(AppColors.text),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier
                    .padding(start = 8.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                    .weight(1f),
            )
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier,
        ) {
            // Indents the amount by the dot's size plus the title's start padding.
            Spacer(modifier = Modifier.width(20.dp))
            // The 8dp top padding leaves a gap between the amount and the title line above it.
            Text(
                text = state.formattedAmount,
                style = TextStyles.textStyle14,
                color = colorResource(AppColors.text),
                modifier = Modifier
                    .padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 0.dp),
            )
        }
    }
}
