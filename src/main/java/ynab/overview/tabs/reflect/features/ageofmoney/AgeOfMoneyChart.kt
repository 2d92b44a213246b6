package ynab.overview.tabs.reflect.features.ageofmoney

import B3.d_2

import android.content.Context

import androidx.core.content.ContextCompat

import chart2.computeAxisRange

import chart.ChartStyle as ChartStyler
import chart.MonthAxisFormatter as MonthAxisValueFormatter
import chart.YAxisRenderer as RightYAxisRenderer
import chart.XAxisHighlightRenderer as SelectedMonthXAxisRenderer

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet

import java.time.YearMonth

import kotlin.math.max
import kotlin.math.min

import app.keys.AppColors as ThemeColors

import ynab.app.Drawables
import ynab.overview.tabs.reflect.features.ageofmoney.AgeOfMoneyViewState.DataAvailable.GraphViewState
import ynab.overview.tabs.reflect.features.ageofmoney.data.MonthlyAgeOfMoney
import ynab.uicomponents.util.toPx

import z3.k_2

/**
 * Line chart of monthly age of money, using only the right y axis. Each month is plotted at its
 * list index.
 */
internal class AgeOfMoneyChart(context: Context) : AgeOfMoneyChartBase(context) {
    private val chartStyler = ChartStyler(context)
    private lateinit var dataSet: LineDataSet
    private var lastGraphState: GraphViewState? = null

    private lateinit var lastHighlight: d_2

    init {
        legend.g(false)
        description.g(false)
        axisLeft.g(false)

        setScaleEnabled(false)
        setMinOffset(0f)
        setExtraBottomOffset(12f)
        // Empty text so nothing shows while no data is set.
        setNoDataText("")

        rendererRightYAxis = RightYAxisRenderer(
            viewPortHandler,
            axisRight,
            rendererRightYAxis.d()
        )

        chartStyler.styleXAxis(xAxis)
        chartStyler.styleYAxis(axisRight)

        highlightPerDragEnabled = false
        marker = y3.e_2(context, Drawables.chartMarker).apply {
            val offset = (-4.1f).toPx(context.resources.displayMetrics)
            f(I3.e_2(offset, offset))
        }
        setDrawMarkers(true)
    }

    private fun updateLastHighlight(highlight: d_2) {
        lastHighlight = highlight
    }

    fun setGraphState(graphViewState: GraphViewState) {
        val agesOfMoney = graphViewState.agesOfMoney
        val selectedMonth = graphViewState.selectedMonth

        // Empty input throws IllegalArgumentException. selectedMonth must also be one of the
        // listed months; otherwise highlightIndex is -1 and chartEntries[-1] throws.
        require(agesOfMoney.isNotEmpty())

        val highlightIndex = agesOfMoney.indexOfFirst { it.month == selectedMonth }
        // Both flags compare against the previous call. On the first call dataChanged is always
        // true.
        val dataChanged = agesOfMoney != lastGraphState?.agesOfMoney
        val selectionChanged = selectedMonth != lastGraphState?.selectedMonth

        // x is the list index, not a month. The MonthlyAgeOfMoney rides along as entry data so a
        // tap can map back to its month.
        val chartEntries = agesOfMoney.mapIndexed { index, monthlyAgeOfMoney ->
            Entry(
                index.toFloat(), // x
                monthlyAgeOfMoney.age.toFloat(), // y
                monthlyAgeOfMoney // data
            )
        }

        val highlightEntry = chartEntries[highlightIndex]

        // Set x axis
        xAxis.V(MonthAxisValueFormatter(agesOfMoney.map { it.month }))

        // Rebuilt on every call because the renderer is given the selected month's entry.
        setXAxisRenderer(
            SelectedMonthXAxisRenderer(
                viewPortHandler,
                xAxis,
                getRendererXAxis().d(),
                ContextCompat.getColor(context, ThemeColors.selectedMonthLabel),
                highlightEntry
            )
        )

        // Fit the x axis range around the latest months
        val latestMonthsCenter = chartEntries.takeLast(6).map { it.f() }.average().toFloat()
        val rangeIncrement = 3f
        xAxis.M(
            min(
                a = -0.5f,
                b = latestMonthsCenter - rangeIncrement
            )
        )
        xAxis.L(
            max(
                a = chartEntries.lastIndex.toFloat(),
                b = latestMonthsCenter + rangeIncrement
            )
        )

        // Set y axes
        val agesRange = computeAxisRange(agesOfMoney)
        axisRight.M(agesRange.first.toFloat())
        axisRight.L(agesRange.second.toFloat())

        // Create data set
        val dataSet = LineDataSet(chartEntries, "Age Of Money")
            .also { this.dataSet = it }
            .also { chartStyler.styleDataSet(it, ThemeColors.chartLine, ThemeColors.chartFill) }

        val lineData = k_2(dataSet)

        // Set data
        data = lineData

        // Runs only when the month data differs, so a selection-only change skips it.
        if (dataChanged) {
            W(6f, 6f)
            T(xAxis.p())
        }

        // Stored so the selection can be re-applied later by r(lastHighlight, false).
        if (selectionChanged) {
            val highlight = d_2(
                highlightEntry.f(),
                highlightEntry.c(),
                lineData.l(dataSet)
            )
            p(highlight)
            updateLastHighlight(highlight)
        }

        lastGraphState = graphViewState
    }

    /**
     * A null listener also turns off touch and drag, leaving the chart display-only.
     */
    fun setOnMonthTapListener(onMonthTap: ((YearMonth) -> Unit)?) {
        if (onMonthTap != null) {
            setOnChartValueSelectedListener(object : F3.a_2 {
                override fun a(e: Entry, h: d_2) {
                    updateLastHighlight(h)
                    onMonthTap(
                        (e.a() as MonthlyAgeOfMoney).month
                    )
                }

                // lastHighlight is lateinit. It is set by the first setGraphState with a changed
                // selection or by a tap; reading it before either throws.
                override fun b() {
                    r(lastHighlight, false)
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
