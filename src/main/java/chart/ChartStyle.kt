/*
 * Applies a fixed look to MPAndroidChart bar sets, line sets and axes. The colours come from app
 * colour resources and are resolved once, when a ChartStyle is built. Each style method changes
 * the object passed to it in place and returns nothing. Every data-set method puts the set on the
 * right-hand Y axis and turns drawn values off. Bar colour lists are sized from each set's entry
 * count at the moment of the call.
 */
package chart

import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import app.keys.AppColors
import android.content.Context
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineDataSet
import ynab.uicomponents.util.toPx
import com.github.mikephil.charting.data.BarDataSet

/**
 * The Context is kept so that the resource ids passed to styleLineDataSet can be resolved later,
 * and so that dp sizes can be turned into pixels.
 */
class ChartStyle(private val context: Context) {
    /**
     * Each colour is resolved once, in the constructor. A change of theme or resources after that
     * needs a new ChartStyle before new colours appear.
     */
    private val primaryColor = ContextCompat.getColor(context, AppColors.chartPrimaryColor)
    private val primaryHighlightColor = ContextCompat.getColor(context, AppColors.chartPrimaryHighlightColor)
    private val textColor = ContextCompat.getColor(context, AppColors.chartTextColor)
    private val secondaryColor = ContextCompat.getColor(context, AppColors.chartSecondaryColor)
    private val secondaryHighlightColor = ContextCompat.getColor(context, AppColors.chartSecondaryHighlightColor)
    private val gridColor = ContextCompat.getColor(context, AppColors.chartGridColor)
    private val lineColor = ContextCompat.getColor(context, AppColors.chartLineColor)
    private val fillColor = ContextCompat.getColor(context, AppColors.chartFillColor)
    private val circleColor = ContextCompat.getColor(context, AppColors.chartCircleColor)
    /**
     * This 1f width is shared by the Y-axis grid lines and the Y-axis zero line.
     */
    private val lineWidth = 1f

    /**
     * Only the bar at highlightedIndex gets the highlight colour. With an entry count of 6 and
     * highlightedIndex 5, five bars are primary and the last is highlighted. An index outside that
     * range highlights none.
     */
    fun styleBarSet(dataSet: BarDataSet, highlightedIndex: Int) {
        dataSet.axisDependency = YAxis.AxisDependency.RIGHT

        // One colour per index below the entry count, so the list length matches that count.
        val colors = (0 until dataSet.entryCount).map {
            if (it == highlightedIndex) primaryHighlightColor else primaryColor
        }
        dataSet.setColors(colors)

        dataSet.setDrawValues(false)
        // Touch highlighting is off for bars. The highlighted bar is shown only through the
        // per-index colour list.
        dataSet.setHighlightEnabled(false)
    }

    /**
     * Mirrors styleBarSet but uses the secondary colour pair. With an entry count of 4 and
     * highlightedIndex 0, the first bar gets secondaryHighlightColor and the other three get
     * secondaryColor.
     */
    fun styleSecondaryBarSet(dataSet: BarDataSet, highlightedIndex: Int) {
        dataSet.axisDependency = YAxis.AxisDependency.RIGHT

        val colors = (0 until dataSet.entryCount).map {
            if (it == highlightedIndex) secondaryHighlightColor else secondaryColor
        }
        dataSet.setColors(colors)

        dataSet.setDrawValues(false)
        dataSet.setHighlightEnabled(false)
    }

    /**
     * fillBelowColor and verticalHighlightLineColor are colour resource ids, resolved here, not
     * colour ints. When fillBelowColor is null, only setDrawFilled(false) runs, and no formatter or fill
     * colour is set.
     */
    fun styleLineDataSet(dataSet: LineDataSet, fillBelowColor: Int?, verticalHighlightLineColor: Int) {
        dataSet.axisDependency = YAxis.AxisDependency.RIGHT
        dataSet.setLineWidth(2f)
        // The line itself is drawn in the resolved fillColor, and the fill area below it uses the
        // colour passed in as fillBelowColor.
        dataSet.setColor(fillColor)

        if (fillBelowColor != null) {
            dataSet.setDrawFilled(true)
            dataSet.setFillFormatter(fillFormatter)
            dataSet.setFillColor(ContextCompat.getColor(context, fillBelowColor))
            // An alpha of 255 makes the fill fully opaque.
            dataSet.setFillAlpha(255)
        } else {
            dataSet.setDrawFilled(false)
        }

        dataSet.setMode(LineDataSet.Mode.LINEAR)

        dataSet.setDrawValues(false)

        // When a point is selected, only a vertical line is shown. It takes the colour passed in
        // and is 2 wide.
        dataSet.setDrawHorizontalHighlightIndicator(false)
        dataSet.setDrawVerticalHighlightIndicator(true)
        dataSet.setHighLightColor(ContextCompat.getColor(context, verticalHighlightLineColor))
        dataSet.setHighlightLineWidth(2f)
        // The dash pattern is 4 units on and 2 off, with phase 0. Both lengths are converted with
        // toPx using the current display metrics.
        dataSet.enableDashedHighlightLine(4f.toPx(context.resources.displayMetrics), 2f.toPx(context.resources.displayMetrics), 0f)

        // Each point is drawn as a circle in lineColor, with a hole in circleColor.
        dataSet.setDrawCircles(true)
        dataSet.setDrawCircleHole(true)
        dataSet.setCircleColor(lineColor)
        dataSet.setCircleHoleColor(circleColor)
        dataSet.setCircleRadius(4f)
        dataSet.setCircleHoleRadius(10f)
    }

    // The fill line sits at position 0.
    private val fillFormatter = IFillFormatter { _: ILineDataSet?, _: LineDataProvider? -> 0f }

    /**
     * Labels go below the chart in textColor at size 12, offset 14. Neither the axis line nor
     * vertical grid lines are drawn.
     */
    fun styleXAxis(xAxis: XAxis) {
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setTextColor(textColor)
        xAxis.setTextSize(12f)
        xAxis.setYOffset(14f)
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawGridLines(false)
        // A count of 6 is passed without the force flag, so the library can still adjust how many
        // labels it shows.
        xAxis.setLabelCount(6)
    }

    /**
     * Horizontal grid lines are drawn at width 1 in gridColor, and the axis line itself is hidden.
     */
    fun styleYAxis(yAxis: YAxis) {
        yAxis.setTextColor(textColor)
        yAxis.setTextSize(12f)
        yAxis.setDrawAxisLine(false)
        yAxis.setDrawGridLines(true)
        yAxis.setGridLineWidth(lineWidth)
        yAxis.setGridColor(gridColor)
        // The zero line uses the same width and colour as the grid, so when it is drawn it matches
        // the grid lines.
        yAxis.setZeroLineWidth(lineWidth)
        yAxis.setZeroLineColor(gridColor)
    }
}
