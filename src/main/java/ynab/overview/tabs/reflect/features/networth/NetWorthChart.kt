/*
 * Draws monthly net worth as a combined chart, with two bars per month (debts then assets) and a
 * net-worth line on top, plus one highlighted month. The init block sets up styling, renderers and
 * the marker once. Each updateGraph call rebuilds all data from a GraphViewState and compares it
 * with the previous state to decide whether to scroll to the newest months and whether to move the
 * highlight. setOnMonthTapListener reports tapped months and keeps lastHighlight current. Outside
 * edit mode, amountFormatter must be assigned before the first updateGraph.
 */
package ynab.overview.tabs.reflect.features.networth

import android.content.Context
import androidx.core.content.ContextCompat
import app.currency.CurrencyFormatter
import app.keys.AppColors
import app.networth.chart.AmountAxisFormatter
import app.networth.chart.NetWorthYAxisCalculator
import chart.ChartStyle
import chart.MonthAxisFormatter
import chart.XAxisHighlightRenderer
import chart.YAxisRenderer
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import networth.MonthlyNetWorth
import previews.germanyCurrencyFormat
import java.time.YearMonth
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import ynab.app.DrawableIds
import ynab.overview.tabs.reflect.features.networth.ViewState2.DataAvailable.GraphViewState
import ynab.overview.tabs.reports.individual.networth.ui.NetWorthCombinedChartRenderer
import ynab.uicomponents.util.toPx

class NetWorthChart(
    context: Context
) : NetWorthChartBase(context) {

    /**
     * Read on every updateGraph call to label the right axis; only edit mode assigns it here, so
     * callers must set it first.
     */
    lateinit var amountFormatter: () -> CurrencyFormatter
    /**
     * Null until the first update, so the first call counts as both new data and a new selection.
     */
    private var previousState: GraphViewState? = null

    private var netWorthDataSet: LineDataSet? = null

    /**
     * Set on each new selection and on each tap; onNothingSelected re-applies it so a selection
     * cannot be cleared by tapping empty space.
     */
    private lateinit var lastHighlight: Highlight

    private val chartStyler = ChartStyle(context)

    init {
        if (isInEditMode) {
            // Edit mode sample formatter
            amountFormatter = { germanyCurrencyFormat() }
        }

        legend.isEnabled = false
        description.isEnabled = false
        axisLeft.isEnabled = false

        setScaleEnabled(false)
        // Bars come first in this order, so the net-worth line is painted over them.
        setDrawOrder(
            arrayOf(
                CombinedChart.DrawOrder.BAR,
                CombinedChart.DrawOrder.BUBBLE,
                CombinedChart.DrawOrder.CANDLE,
                CombinedChart.DrawOrder.LINE,
                CombinedChart.DrawOrder.SCATTER
            )
        )

        setMinOffset(0f)
        setExtraBottomOffset(12f)
        setNoDataText("")

        val axisRight = axisRight
        // Reuses the existing transformer, so value-to-pixel mapping for the right axis stays
        // unchanged.
        setRendererRightYAxis(YAxisRenderer(viewPortHandler, axisRight, rendererRightYAxis.transformer))

        setRenderer(
            NetWorthCombinedChartRenderer(
                chart = this,
                animator = animator,
                viewPortHandler = viewPortHandler,
                radius = 4f.toPx(context.resources.displayMetrics),
            )
        )

        chartStyler.styleYAxis(axisRight)
        // The zero line gives a baseline that net worth can cross when it is negative.
        axisRight.setDrawZeroLine(true)

        val xAxis = xAxis
        chartStyler.styleXAxis(xAxis)

        // Highlighting only happens on tap, so dragging is left free to scroll the months.
        setHighlightPerDragEnabled(false)
        setDrawMarkers(true)
        setMarker(
            MarkerView(
                context,
                DrawableIds.chart_selection_indicator,
            ).apply {
                // Shifts the selection drawable by -4.1dp on both axes relative to the highlighted
                // point.
                val markerOffset = (-4.1f).toPx(context.resources.displayMetrics)
                setOffset(MPPointF(markerOffset, markerOffset))
            }
        )
    }

    fun updateGraph(graphViewState: GraphViewState) {
        // An empty list throws IllegalArgumentException; selectedMonth must also match one month,
        // or indexOfFirst gives -1 and lineEntries[selectedIndex] throws.
        require(graphViewState.netWorths.isNotEmpty())

        val netWorths = graphViewState.netWorths
        val selectedMonth = graphViewState.selectedMonth
        val selectedIndex = netWorths.indexOfFirst { it.month == selectedMonth }

        // List equality compares elements, so a new list with equal contents does not count as new
        // data and keeps the current scroll.
        val hasNewData = netWorths != previousState?.netWorths
        val hasNewSelection = selectedMonth != previousState?.selectedMonth

        val assetsEntries = ArrayList<BarEntry>()
        val debtsEntries = ArrayList<BarEntry>()
        val lineEntries = ArrayList<Entry>()

        // The x value is the index, so months sit one unit apart. Debts use their absolute value
        // so both bars rise from zero. Each entry carries its MonthlyNetWorth, which the tap
        // listener reads back.
        netWorths.forEachIndexed { index, monthly ->
            val x = index.toFloat()
            assetsEntries.add(index, BarEntry(x, monthly.assets.toFloat(), monthly))
            debtsEntries.add(index, BarEntry(x, abs(monthly.debts).toFloat(), monthly))
            lineEntries.add(index, Entry(x, monthly.netWorth.toFloat(), monthly))
        }

        val selectedEntry = lineEntries[selectedIndex]

        xAxis.setValueFormatter(MonthAxisFormatter(netWorths.map { it.month }))

        setXAxisRenderer(
            @Suppress("RedundantArgumentName")
            XAxisHighlightRenderer(
                viewPortHandler = viewPortHandler,
                xAxis = xAxis,
                transformer = rendererXAxis.transformer,
                highlightedLabelColor = ContextCompat.getColor(context, AppColors.chart_highlight_dash),
                highlightedEntry = lineEntries[selectedIndex],
            )
        )

        // With fewer than six months, takeLast returns all of them.
        val lineEntriesXPositions = lineEntries
            .takeLast(6)
            .map { it.x }

        // Keep the last six months in range, centered around their middle
        val visibleCenter = lineEntriesXPositions.average().toFloat()
        val halfVisibleRange = 3
        // With 10 months, x=4..9 gives center 6.5, min(-0.5, 3.5)=-0.5 and max(9, 9.5)=9.5. With 3
        // months, x=0..2 gives center 1 and an axis from -2 to 4, so a full six-unit window still
        // fits.
        xAxis.setAxisMinimum(min(-0.5f, visibleCenter - halfVisibleRange))
        xAxis.setAxisMaximum(max(netWorths.lastIndex.toFloat(), visibleCenter + halfVisibleRange))

        val yAxisData = NetWorthYAxisCalculator.computeYAxisData(netWorths)
        val abbreviation = yAxisData.abbreviation

        axisRight.setAxisMinimum(yAxisData.min)
        axisRight.setAxisMaximum(yAxisData.max)
        axisRight.setValueFormatter(
            AmountAxisFormatter(
                currencyFormatter = amountFormatter(),
                abbreviation = abbreviation
            )
        )

        val dataSetAssets = BarDataSet(assetsEntries, "Assets")
        val dataSetDebts = BarDataSet(debtsEntries, "Debts")

        chartStyler.styleBarSet(
            dataSet = dataSetAssets,
            highlightedIndex = selectedIndex
        )
        chartStyler.styleSecondaryBarSet(
            dataSet = dataSetDebts,
            highlightedIndex = selectedIndex
        )

        val barWidth = 0.33f
        val barData = BarData(
            dataSetDebts, // Left
            dataSetAssets // Right
        )
        // Here 1 - 2*0.33 = 0.34, so two bars plus the gap fill exactly one x unit. Starting the
        // groups at -(0.17+0.33) = -0.5 centers the pair for index i on i, with debts at i-0.165
        // and assets at i+0.165.
        val groupSpace = 1f - (barData.dataSets.size * barWidth)
        barData.barWidth = barWidth
        barData.groupBars(-(groupSpace / 2 + barWidth), groupSpace, 0f)
        // groupBars moved the entries' x values, so the data's cached bounds are recomputed.
        barData.notifyDataChanged()

        netWorthDataSet =
            LineDataSet(lineEntries, "Net Worth")
        chartStyler.styleLineDataSet(
            dataSet = netWorthDataSet!!,
            fillBelowColor = null,
            verticalHighlightLineColor = AppColors.chart_selected_point
        )

        val lineData = LineData(netWorthDataSet)
        val combinedData = CombinedData()
        combinedData.setData(barData)
        combinedData.setData(lineData)

        data = combinedData

        if (hasNewData) {
            // Runs only on new data, so a selection change alone keeps the user's scroll position.
            // The window is fixed at six units and moved as far right as the axis allows.
            setVisibleXRange(6f, 6f)

            moveViewToX(xAxis.axisMaximum)
        }

        if (hasNewSelection) {
            // dataIndex tells the combined chart that this highlight belongs to the line data, not
            // the bar data.
            val highlight = Highlight(
                selectedEntry.x,
                selectedEntry.y,
                lineData.getIndexOfDataSet(netWorthDataSet)
            ).apply {
                dataIndex = data!!.getDataIndex(lineData)
            }

            highlightValue(highlight)
            lastHighlight = highlight
        }

        previousState = graphViewState
    }

    /**
     * Passing null turns off touch and drag, leaving the chart static.
     */
    fun setOnMonthTapListener(listener: ((YearMonth) -> Unit)?) {
        if (listener != null) {
            setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
                override fun onValueSelected(e: Entry, h: Highlight) {
                    lastHighlight = h
                    // Safe to cast because updateGraph stores a MonthlyNetWorth on every bar and
                    // line entry.
                    listener.invoke((e.data as MonthlyNetWorth).month)
                }

                override fun onNothingSelected() {
                    // Passing false re-applies the previous highlight without calling
                    // onValueSelected again.
                    highlightValue(lastHighlight, false)
                }
            })
            setTouchEnabled(true)
            setDragEnabled(true)
        } else {
            setOnChartValueSelectedListener(null)
            setTouchEnabled(false)
            setDragEnabled(false)
        }
    }

}
