/*
 * Draws a line chart of monthly age of money and keeps one month highlighted as the selection.
 * Each setGraphState call rebuilds the entries, axis formatter, axis ranges, x-axis highlight
 * renderer and data set. It compares the new state with lastGraphState, so the viewport is reset
 * only when the data changes and the highlight only when the selected month changes. Taps reach
 * the caller through setOnMonthTapListener. Both taps and setGraphState write lastHighlight, which
 * is re-applied when a tap selects nothing.
 */
package ynab.overview.tabs.reflect.features.ageofmoney

import com.github.mikephil.charting.highlight.Highlight

import android.content.Context

import androidx.core.content.ContextCompat

import chart2.computeAxisRange

import chart.ChartStyle as ChartStyler
import chart.MonthAxisFormatter as MonthAxisValueFormatter
import chart.YAxisRenderer as RightYAxisRenderer
import chart.XAxisHighlightRenderer as SelectedMonthXAxisRenderer

import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.MPPointF

import java.time.YearMonth

import kotlin.math.max
import kotlin.math.min

import app.keys.AppColors as ThemeColors

import ynab.app.Drawables
import ynab.overview.tabs.reflect.features.ageofmoney.AgeOfMoneyViewState.DataAvailable.GraphViewState
import ynab.overview.tabs.reflect.features.ageofmoney.data.MonthlyAgeOfMoney
import ynab.uicomponents.util.toPx

internal class AgeOfMoneyChart(context: Context) : AgeOfMoneyChartBase(context) {
    private val chartStyler = ChartStyler(context)
    private lateinit var dataSet: LineDataSet
    /**
     * Null before the first setGraphState call, so that call counts the data as changed.
     */
    private var lastGraphState: GraphViewState? = null

    /**
     * Read by onNothingSelected, so it must first be set by setGraphState's selection branch or by
     * a tap.
     */
    private lateinit var lastHighlight: Highlight

    init {
        legend.isEnabled = false
        description.isEnabled = false
        axisLeft.isEnabled = false

        setScaleEnabled(false)
        setMinOffset(0f)
        setExtraBottomOffset(12f)
        setNoDataText("")

        // Reuses the current renderer's transformer so values still map to the same screen
        // positions.
        rendererRightYAxis = RightYAxisRenderer(
            viewPortHandler,
            axisRight,
            rendererRightYAxis.transformer
        )

        chartStyler.styleXAxis(xAxis)
        chartStyler.styleYAxis(axisRight)

        isHighlightPerDragEnabled = false
        marker = MarkerView(context, Drawables.chartMarker).apply {
            // Shifts the marker by the same negative amount on both axes, moving it up and to the
            // left of the point.
            val offset = (-4.1f).toPx(context.resources.displayMetrics)
            setOffset(MPPointF(offset, offset))
        }
        setDrawMarkers(true)
    }

    private fun updateLastHighlight(highlight: Highlight) {
        lastHighlight = highlight
    }

    fun setGraphState(graphViewState: GraphViewState) {
        val agesOfMoney = graphViewState.agesOfMoney
        val selectedMonth = graphViewState.selectedMonth

        // An empty list throws IllegalArgumentException here.
        require(agesOfMoney.isNotEmpty())

        // selectedMonth must match one of the months; otherwise the index is -1 and
        // chartEntries[highlightIndex] below throws.
        val highlightIndex = agesOfMoney.indexOfFirst { it.month == selectedMonth }
        val dataChanged = agesOfMoney != lastGraphState?.agesOfMoney
        val selectionChanged = selectedMonth != lastGraphState?.selectedMonth

        // Each x is the list index, so months are spaced one unit apart and the month formatter
        // maps indices back to months.
        val chartEntries = agesOfMoney.mapIndexed { index, monthlyAgeOfMoney ->
            Entry(
                index.toFloat(), // x
                monthlyAgeOfMoney.age.toFloat(), // y
                monthlyAgeOfMoney // data
            )
        }

        val highlightEntry = chartEntries[highlightIndex]

        // Set x axis
        xAxis.setValueFormatter(MonthAxisValueFormatter(agesOfMoney.map { it.month }))

        // Rebuilt on every call because the renderer holds the current highlightEntry.
        setXAxisRenderer(
            SelectedMonthXAxisRenderer(
                viewPortHandler,
                xAxis,
                getRendererXAxis().transformer,
                ContextCompat.getColor(context, ThemeColors.selectedMonthLabel),
                highlightEntry
            )
        )

        // Fit the x axis range around the latest months
        val latestMonthsCenter = chartEntries.takeLast(6).map { it.x }.average().toFloat()
        val rangeIncrement = 3f
        // The range spans at least 3 units each side of the last six months' centre. With 12
        // entries the centre is 8.5, giving min(-0.5, 5.5) = -0.5 and max(11, 11.5) = 11.5; with 3
        // entries the centre is 1, giving -2 and 4.
        xAxis.setAxisMinimum(
            min(
                a = -0.5f,
                b = latestMonthsCenter - rangeIncrement
            )
        )
        xAxis.setAxisMaximum(
            max(
                a = chartEntries.lastIndex.toFloat(),
                b = latestMonthsCenter + rangeIncrement
            )
        )

        // Set y axes
        val agesRange = agesOfMoney.computeAxisRange()
        axisRight.setAxisMinimum(agesRange.first.toFloat())
        axisRight.setAxisMaximum(agesRange.second.toFloat())

        // Create data set
        val dataSet = LineDataSet(chartEntries, "Age Of Money")
            .also { this.dataSet = it }
            .also { chartStyler.styleLineDataSet(it, ThemeColors.chartLine, ThemeColors.chartFill) }

        val lineData = LineData(dataSet)

        // Set data
        data = lineData

        // Only new data resets the viewport to a 6-unit window scrolled to the right end, so
        // changing the selection does not scroll away.
        if (dataChanged) {
            setVisibleXRange(6f, 6f)
            moveViewToX(xAxis.axisMaximum)
        }

        // Stored so the selection can be re-applied later by highlightValue(lastHighlight, false).
        if (selectionChanged) {
            val highlight = Highlight(
                highlightEntry.x,
                highlightEntry.y,
                lineData.getIndexOfDataSet(dataSet)
            )
            // The single-argument overload does not notify the selection listener, so onMonthTap
            // is not fired for a programmatic selection.
            highlightValue(highlight)
            updateLastHighlight(highlight)
        }

        // Saved last so that the next call compares against this state.
        lastGraphState = graphViewState
    }

    /**
     * Passing null removes the listener and turns off touch and drag, leaving a read-only chart.
     */
    fun setOnMonthTapListener(onMonthTap: ((YearMonth) -> Unit)?) {
        if (onMonthTap != null) {
            setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry, h: Highlight) {
                    // Remembers the tapped point so that onNothingSelected can restore it.
                    updateLastHighlight(h)
                    onMonthTap(
                        (e.data as MonthlyAgeOfMoney).month
                    )
                }

                override fun onNothingSelected() {
                    // Re-applies the previous highlight without calling the listener, so some
                    // month stays selected and onMonthTap is not fired again.
                    highlightValue(lastHighlight, false)
                }
            })
            setTouchEnabled(true)
            isDragEnabled = true
        } else {
            setOnChartValueSelectedListener(null)
            setTouchEnabled(false)
            isDragEnabled = false
        }
    }
}
