/*
 * A custom RelativeLayout that draws an age-of-money series as a line chart, with a headline day
 * count and, outside dashboard mode, a month-and-year summary. onFinishInflate binds the views and
 * configures the chart once, so it must run before setChartData because binding is lateinit.
 * setChartData builds the entries, pads the x axis, rounds the y range to tens, and stores the
 * data set and a highlight on the last point. It then calls refreshViews to show that newest
 * point. Selecting a point shows that point's values instead, and clearing the selection returns
 * to the newest point; empty data hides the chart behind an empty view.
 */
package ynab.overview.tabs.reports.individual.ageofmoney.ui

import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener as ChartSelectionListener
import app.binding.AgeOfMoneyWidgetBinding
import app.chart.ChartStyle
import app.chart.MonthLabelFormatter as DateAxisValueFormatter
import app.chart.XAxisIntervalRenderer
import app.chart.YAxisLabelRenderer
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import java.time.format.DateTimeFormatter
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import com.github.mikephil.charting.components.MarkerView
import ynab.app.ArrayIds
import ynab.app.Drawables
import ynab.overview.tabs.reports.individual.ageofmoney.data.ChartPoint
import com.github.mikephil.charting.data.LineData

class AgeOfMoneyWidget(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs),
    ChartSelectionListener {
    private lateinit var binding: AgeOfMoneyWidgetBinding
    private val chartStyler = ChartStyle(getContext())
    /**
     * Null until the first setChartData call; refreshViews treats null and an empty list alike by
     * showing the empty state.
     */
    private var ageOfMoneyItems: List<ChartPoint>? = null
    /**
     * Read by setDate, which writes the summary text only when this is false.
     */
    private var dashboardMode: Boolean = true

    @SuppressLint("SetTextI18n")
    private fun refreshViews() {
        // Shows the newest point: its age becomes the title and its list index is the x value for
        // the date, matching how setChartData assigns x values.
        ageOfMoneyItems.let {
            if (it != null && it.isNotEmpty()) {
                setTitle(it.last().age.toInt())
                setDate(it.lastIndex.toFloat())
                // Reapplies the highlight that setChartData built on the last entry, so the marker
                // returns there after a selection is cleared.
                binding.aomChart.highlightValue(highlight)
            } else {
                binding.valueText.text = ""
                showEmptyState()
            }
        }
    }

    /**
     * Resets the empty-state views first, because an earlier call with empty data may have hidden
     * the chart and the info button.
     */
    private fun applyDashboardMode(dashboard: Boolean) {
        binding.apply {
            aomEmptyView.visibility = View.GONE
            aomEmptyDivider.visibility = View.GONE
            aomChart.visibility = View.VISIBLE
            if (dashboard) {
                infoButton.visibility = View.VISIBLE
                aomChart.setTouchEnabled(false)
                aomChart.isDragEnabled = false
            } else {
                infoButton.visibility = View.GONE
                aomChart.setTouchEnabled(true)
                aomChart.isDragEnabled = true
            }
        }
    }

    private fun showEmptyState() {
        binding.apply {
            aomEmptyView.visibility = View.VISIBLE
            aomEmptyDivider.visibility = View.VISIBLE
            aomChart.visibility = View.GONE
            infoButton.visibility = View.GONE
        }
    }

    private fun setDate(x: Float) {
        // The cast relies on setChartData having installed this formatter; every caller is reached
        // only after that call.
        val formatter = binding.aomChart.xAxis.valueFormatter as DateAxisValueFormatter<*>
        if (!dashboardMode) {
            val pattern = DateTimeFormatter.ofPattern("MMMM yyyy")
            binding.summaryText.text = formatter.formatValue(x, pattern)
        }
    }

    private fun setTitle(age: Int) {
        // The age is passed both as the plural quantity and as the format argument.
        binding.valueText.text = resources.getQuantityString(ArrayIds.age_of_money_days, age, age)
    }

    override fun onValueSelected(e: Entry, h: Highlight?) {
        // The vertical indicator is shown only while a user selection is active; onNothingSelected
        // turns it off again.
        lineDataSet?.setDrawVerticalHighlightIndicator(true)
        setTitle(e.y.toInt())
        setDate(e.x)
    }

    override fun onNothingSelected() {
        lineDataSet?.setDrawVerticalHighlightIndicator(false)
        refreshViews()
    }


    /**
     * Both fields are null until setChartData runs, which is why the listener callbacks use safe
     * calls.
     */
    private var lineDataSet: LineDataSet? = null
    private var highlight: Highlight? = null

    fun setChartData(chartData: List<ChartPoint>, dashboard: Boolean = true) {
        ageOfMoneyItems = chartData
        dashboardMode = dashboard

        if (chartData.isEmpty()) {
            showEmptyState()
            return
        }
        applyDashboardMode(dashboard)

        var min = 0f
        // Starting at 0 and 20 keeps the axis covering at least that span; a negative age can
        // still lower the minimum.
        var max = 20f
        
        val chartEntries = ArrayList<Entry>().apply {
            chartData.forEachIndexed { index, point ->
                min = min(min, point.age)
                max = max(max, point.age)

                // The index always equals the current size here, so each entry is appended in
                // order with its ChartPoint as the data.
                add(
                    index,
                    Entry(
                        index.toFloat(),
                        point.age,
                        point
                    )
                )
            }
        }
        binding.aomChart.xAxis.valueFormatter = DateAxisValueFormatter(chartData)

        val entryCount = chartEntries.size
        val chartEntryCount = entryCount.toFloat()
        var rightOffset = 0f

        // Pads short series so the visible points stay centred in a 12-slot window
        val leftOffset = when {
            chartEntryCount < 5 -> (7 - chartEntryCount) * 1
            chartEntryCount < 12 -> floor((12 - chartEntryCount) / 2)
            else -> 0f
        }

        if (leftOffset > 0f) {
            // Worked example: 3 points give a left offset of 4 and a right offset of 11 - (3 + 4 -
            // 1) = 5, and 4 + 3 + 5 fills 12 slots. 8 points give floor(4 / 2) = 2 on each side.
            rightOffset = 11 - (chartEntryCount + leftOffset - 1)
        }

        binding.aomChart.xAxis.setSpaceMin(leftOffset + 0.5f)
        binding.aomChart.xAxis.setSpaceMax(rightOffset + 0.5f)

        // Rounds outward to tens: ages from 3 to 47 give 0 and 50, and the axis maximum becomes 60
        // to leave headroom above the line.
        min = floor(min / 10.0).toFloat() * 10
        max = ceil(max / 10.0).toFloat() * 10
        binding.aomChart.axisRight.setAxisMinimum(min)
        binding.aomChart.axisRight.setAxisMaximum(max + 10)

        val dataSet = LineDataSet(chartEntries, "Age Of Money")
        lineDataSet = dataSet
        chartStyler.styleLineDataSet(dataSet)
        val chartData = LineData(dataSet)
        binding.aomChart.data = chartData
        // Lets the viewport span 4 to 12 x units, then scrolls so that the last 12 units are in
        // view.
        binding.aomChart.setVisibleXRange(4f, 12f)
        binding.aomChart.moveViewToX(binding.aomChart.xAxis.getAxisMaximum() - 12f)
        // The highlight is stored rather than applied here; refreshViews applies it below.
        chartEntries.last().let { entry ->
            highlight = Highlight(
                entry.x,
                entry.y,
                chartData.getIndexOfDataSet(dataSet)
            )
        }
        binding.aomChart.setVisibleXRange(4f, 12f)
        binding.aomChart.moveViewToX(binding.aomChart.xAxis.mAxisRange)

        refreshViews()
        binding.aomChart.invalidate()
    }

    /**
     * Runs once after inflation; binding is assigned here and every other method depends on it.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = AgeOfMoneyWidgetBinding.bind(this)
        binding.aomChart.legend.isEnabled = false
        binding.aomChart.description.isEnabled = false
        binding.aomChart.axisLeft.isEnabled = false
        binding.aomChart.setOnChartValueSelectedListener(this)
        binding.aomChart.extraLeftOffset = 18f
        binding.aomChart.extraRightOffset = 18f
        binding.aomChart.extraBottomOffset = 4f
        binding.aomChart.setNoDataText("")
        binding.aomChart.isDragEnabled = false
        val mv = MarkerView(context, Drawables.chartMarker)
        // Shifting by half the marker's size centres the marker drawable on the selected point.
        mv.setOffset(
            (-0.5f * mv.width),
            (-0.5f * mv.height)
        )
        binding.aomChart.marker = mv
        // A minimum scale of 1 stops the user from zooming out past the full data range.
        binding.aomChart.viewPortHandler.setMinimumScaleX(1f)
        binding.aomChart.viewPortHandler.setMinimumScaleY(1f)
        // Swaps in custom renderers for the right y axis and the x axis, reusing the default
        // renderers' transformers so values map to the same pixels.
        binding.aomChart.rendererRightYAxis = YAxisLabelRenderer(
            binding.aomChart.viewPortHandler,
            binding.aomChart.axisRight,
            binding.aomChart.rendererRightYAxis.transformer
        )

        binding.aomChart.setXAxisRenderer(
            XAxisIntervalRenderer(
                binding.aomChart.viewPortHandler,
                binding.aomChart.xAxis,
                binding.aomChart.rendererXAxis.transformer
            )
        )
        chartStyler.styleXAxis(binding.aomChart.xAxis)
        chartStyler.styleYAxis(binding.aomChart.axisRight)
    }
}
