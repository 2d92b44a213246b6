/*
 * Shows a loan's payoff progress as a ProgressChart strip above a pie chart with a centered
 * percentage and description, and lets the user pick one entry. A single remembered MutableState
 * holds the selected entry. On each recomposition buildChartData reads it to choose between a
 * one-entry and a three-entry chart state, and the text overlay reads it to show either that
 * entry's figures or the overall paid-off figures. A tap on either chart writes that state, and
 * updatePieChart then re-highlights the matching slice or clears the highlight.
 */
package app.loan.progress

import android.content.Context
import app.keys.AppColors
import app.keys.TextStyles
import androidx.compose.ui.res.colorResource
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import ynab.sharedlibrary.v8.LoanAccountProgressChartEntryType
import ynab.sharedlibrary.v8.LoanAccountProgressChartEntryViewState
import ynab.sharedlibrary.v8.LoanAccountProgressChartViewState
import ynab.uicomponents.util.YnabDivider as SectionDivider

/**
 * Only pie chart taps reach onClick; a selection made in ProgressChart goes through selectEntry,
 * which updates the local state and never calls onClick.
 */
@Composable
fun LoanAccountProgressChart(
    viewState: LoanAccountProgressChartViewState,
    onClick: (ChartSelection) -> Unit,
    modifier: Modifier = Modifier
) {
    // The state is not keyed on viewState, so after viewState changes the old entry stays until
    // updatePieChart cannot find it in the new entries and sets it back to null.
    val selectedEntry: MutableState<LoanAccountProgressChartEntryViewState?> = remember {
        mutableStateOf(null)
    }

    val progressChartState = buildChartData(
        viewState,
        selectedEntry.value
    )

    Column(
        modifier = modifier
            .background(colorResource(AppColors.background))
    ) {
        ProgressChart(progressChartState) { selected ->
            selectEntry(selectedEntry, viewState, selected)
        }

        if (selectedEntry.value == null) {
            SectionDivider()
        } else {
            Spacer(modifier = Modifier.height(.5.dp))
        }

        Row(
            modifier = Modifier
                .size(width = 148.dp, height = 258.dp)
                .background(colorResource(AppColors.background)),
            horizontalArrangement = Arrangement.Center
        ) {
            Box {
                val percentage: String
                val description: String

                val selectedEntryValue = selectedEntry.value
                // Copying to a local val lets Kotlin smart cast it to non-null, which it cannot do
                // on the delegated value property.
                if (selectedEntryValue != null) {
                    percentage = selectedEntryValue.formattedPercentage
                    description = selectedEntryValue.shortDescription
                } else {
                    percentage = viewState.paidOffPercentageString
                    description = viewState.paidOffDescription
                }

                Column(
                    modifier = Modifier.wrapContentWidth()
                        .wrapContentHeight()
                        .align(Alignment.Center)
                ) {
                    Text(
                        text = percentage,
                        modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
                        color = colorResource(AppColors.onBackground),
                        style = TextStyles.textStyle14
                    )
                    Text(
                        text = description,
                        modifier = Modifier
                            .defaultMinSize(minHeight = (12 * 14).dp)
                            .padding(start = 8.dp, end = 8.dp),
                        color = colorResource(AppColors.onBackground),
                        style = TextStyles.textStyle14Alt,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }

                // The Box stacks this chart over the text column. With the 24 dp top and bottom
                // padding it draws in 258 - 48 = 210 dp of height. The factory runs once per view,
                // and update runs again when viewState or the selection it reads changes.
                AndroidView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .align(Alignment.Center)
                        .padding(top = 24.dp, bottom = 24.dp),
                    factory = { context ->
                        createPieChart(context)
                    },
                    update = { pieChart ->
                        updatePieChart(viewState, selectedEntry, onClick, pieChart)
                    }
                )
            }
        }
    }
}

private fun selectEntry(
    selectedEntry: MutableState<LoanAccountProgressChartEntryViewState?>,
    viewState: LoanAccountProgressChartViewState,
    selected: ChartSelection
) {
    selectedEntry.value = when (selected) {
        is ChartSelection.ChartEntry -> {
            // If no entry has that identifier, find returns null and the selection is cleared.
            viewState.entries.find { it.identifier == selected.identifier }
        }

        ChartSelection.None -> null
    }
}

private fun createPieChart(context: Context): LoanProgressPieChart {
    return LoanProgressPieChart(context)
}

private fun updatePieChart(
    viewState: LoanAccountProgressChartViewState,
    selectedEntry: MutableState<LoanAccountProgressChartEntryViewState?>,
    onClick: (ChartSelection) -> Unit,
    pieChart: LoanProgressPieChart
) {
    pieChart.setPieData(viewState)

    pieChart.setChartSelectionListener(
        selectedEntry,
        viewState,
        onClick
    )
    // indexOf compares with equals and gives -1 both when nothing is selected and when the entry
    // is gone from viewState.entries. For example, a match at the third position is highlighted as
    // x = 2.0f on data set 0.
    val selectedIndex = selectedEntry.value?.let { viewState.entries.indexOf(it) } ?: -1
    if (selectedIndex != -1) {
        // Passing false keeps the selection listener silent, so the highlight is redrawn without
        // calling onClick again.
        pieChart.highlightValue(
            selectedIndex.toFloat(),
            0,
            false
        )
    } else {
        // The selected entry is no longer part of the chart data, so clear the highlight
        selectedEntry.value = null
        // With false, onNothingSelected does not fire, so onClick is not called here.
        pieChart.highlightValue(
            null,
            false
        )
    }
}

private fun buildChartData(
    viewState: LoanAccountProgressChartViewState,
    selectedEntry: LoanAccountProgressChartEntryViewState?
): ProgressChartState {
    return if (selectedEntry != null) {
        ProgressChartState.SingleEntryState(selectedEntry)
    } else {
        // On duplicate types associateBy keeps the last entry. Each !! throws if a type is absent,
        // so viewState must hold Paid, ThisMonth and Balance entries whenever nothing is selected.
        val entriesByType = viewState.entries.associateBy { it.entryType }
        ProgressChartState.ThreeEntryState(
            paid = entriesByType[LoanAccountProgressChartEntryType.Paid]!!,
            thisMonth = entriesByType[LoanAccountProgressChartEntryType.ThisMonth]!!,
            balance = entriesByType[LoanAccountProgressChartEntryType.Balance]!!
        )
    }
}

/**
 * The listener is set again on each update, and setting it replaces the previous one, so it always
 * uses the current viewState and onClick.
 */
private fun LoanProgressPieChart.setChartSelectionListener(
    selectedEntry: MutableState<LoanAccountProgressChartEntryViewState?>,
    viewState: LoanAccountProgressChartViewState,
    onClick: (ChartSelection) -> Unit
) {
    setOnChartValueSelectedListener(
        object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                // Each slice's data must be the entry identifier as a String. If e or its data is
                // null or not a String, chartEntry is null and the non-null assertion below throws
                // after the state has been written.
                val chartEntry = (e?.data as? String)
                selectedEntry.value = viewState.entries.firstOrNull { it.identifier == chartEntry }
                onClick(ChartSelection.ChartEntry(chartEntry!!))
            }

            // Fires when a tap clears the chart's highlight, such as a tap away from the slices.
            // Clearing the state here also restores the three-entry chart and the paid-off text.
            override fun onNothingSelected() {
                selectedEntry.value = null
                onClick(ChartSelection.None)
            }
        }
    )
}
