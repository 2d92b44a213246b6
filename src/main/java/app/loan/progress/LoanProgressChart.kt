/*
 * Draws the loan progress chart in Compose, picking a layout from the ProgressChartState variant
 * and passing the same click callback down to every entry. A single entry is drawn alone in the
 * Selected state. Three entries are split into two equal-width columns: balance sits on the left
 * in the Vertical state, and paid and this month are stacked on the right in the Horizontal state.
 */
package app.loan.progress

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import androidx.compose.ui.res.colorResource
import ynab.shared_library_ui.compose.viewstates.loan.ProgressChartEntryState

@Composable
fun ProgressChart(
    viewState: ProgressChartState,
    onClick: (ChartSelection) -> Unit
) {
    // Both variants of the sealed state are covered, so this when needs no else branch.
    when (viewState) {
        is ProgressChartState.SingleEntryState -> {
            // The lone entry is always drawn as Selected, whatever the user has tapped.
            ProgressChartEntry(
                viewState = viewState.chartEntry,
                entryState = ProgressChartEntryState.Selected,
                onClick = onClick
            )
        }

        is ProgressChartState.ThreeEntryState -> {
            ThreeEntryProgressChart(
                viewState = viewState,
                onClick = onClick,
            )
        }
    }
}

@Composable
private fun ThreeEntryProgressChart(
    viewState: ProgressChartState.ThreeEntryState,
    onClick: (ChartSelection) -> Unit
){
    // The row is at least 60dp tall and grows to fit taller content. It is painted with the chart
    // background color behind both columns.
    Row(
        modifier = Modifier
            .wrapContentHeight()
            .heightIn(min = 60.dp)
            .background(colorResource(AppColors.progressChartBackground)),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        // Both columns have a weight of 1f, so each one takes half of the row's width, and
        // SpaceBetween has no spare space left to hand out.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start,
        ) {
            ProgressChartEntry(
                viewState = viewState.balance,
                entryState = ProgressChartEntryState.Vertical,
                onClick = onClick
            )
        }
        // The paid and this month entries are right-aligned and stacked in this order, with paid
        // on top.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.End
        ) {
            ProgressChartEntry(
                viewState = viewState.paid,
                entryState = ProgressChartEntryState.Horizontal,
                onClick = onClick,
            )
            ProgressChartEntry(
                viewState = viewState.thisMonth,
                entryState = ProgressChartEntryState.Horizontal,
                onClick = onClick,
            )
        }
    }
}
