/*
 * Loads colors and a fill drawable from the Context once, at construction, then applies them to
 * chart data sets and axes that callers pass in. Each style method changes its argument in place
 * and returns nothing, so it has to run before the chart draws; running it again just reapplies
 * the same settings. The two bar styles differ only in color, and every data-set style binds to
 * the right Y axis with value text turned off.
 */
package app.chart

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.keys.AppColors
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineDataSet
import ynab.app.DrawableIds
import com.github.mikephil.charting.data.BarDataSet

class ChartStyle(context: Context) {
    private val lineColor = ContextCompat.getColor(context, AppColors.chartLine)
    /**
     * The non-null assertion makes construction throw if the fill drawable can't be loaded.
     */
    private val fillDrawable: Drawable = ContextCompat.getDrawable(context, DrawableIds.chartFill)!!
    private val labelColor = ContextCompat.getColor(context, AppColors.chartLabel)
    private val gridColor = ContextCompat.getColor(context, AppColors.chartGrid)
    private val liabilityColor = ContextCompat.getColor(context, AppColors.chartLiability)
    private val assetsColor = ContextCompat.getColor(context, AppColors.chartAssets)

    fun styleAssetsDataSet(assetsDataSet: BarDataSet) {
        assetsDataSet.setColor(assetsColor)
        assetsDataSet.setDrawValues(false)
        assetsDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT)
        assetsDataSet.setHighlightEnabled(false)
    }

    fun styleLiabilityDataSet(liabilityDataSet: BarDataSet) {
        liabilityDataSet.setColor(liabilityColor)
        liabilityDataSet.setDrawValues(false)
        liabilityDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT)
        liabilityDataSet.setHighlightEnabled(false)
    }

    fun styleLineDataSet(lineDataSet: LineDataSet) {
        lineDataSet.setDrawCircles(false)
        lineDataSet.setDrawValues(false)
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT)

        lineDataSet.setColor(lineColor)
        lineDataSet.setLineWidth(2f)

        // The area under the line is painted with the drawable rather than a flat color.
        lineDataSet.setDrawFilled(true)
        lineDataSet.setFillDrawable(fillDrawable)
        lineDataSet.setDrawHorizontalHighlightIndicator(false)
        lineDataSet.setDrawVerticalHighlightIndicator(false)

        lineDataSet.setHighLightColor(lineColor)
        lineDataSet.setHighlightLineWidth(1.5f)
        // Dash of 3.5 on and 3.5 off, starting at phase 0.
        lineDataSet.enableDashedHighlightLine(3.5f, 3.5f, 0f)

        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT)

        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER)
        // With zero intensity the Bezier control points sit on the data points, so the segments
        // come out straight.
        lineDataSet.setCubicIntensity(0f)
    }

    fun styleXAxis(xAxis: XAxis) {
        xAxis.setGridColor(gridColor)
        xAxis.setGridLineWidth(1f)
        xAxis.enableGridDashedLine(3.5f, 3.5f, 0f)

        xAxis.setDrawAxisLine(false)

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setTextSize(12f)
        xAxis.setTextColor(labelColor)
        // With XAxisIntervalRenderer, four labels become an interval of range / 3.
        xAxis.setLabelCount(4)
        xAxis.setAxisLineWidth(1f)

        xAxis.setAxisLineColor(labelColor)
        xAxis.setDrawGridLines(true)
    }

    fun styleYAxis(yAxis: YAxis) {
        yAxis.setDrawAxisLine(false)
        yAxis.setDrawGridLines(false)

        // Color and width still matter with grid lines off, because
        // YAxisLabelRenderer.renderGridLines reads them for its top and bottom lines.
        yAxis.setGridColor(gridColor)
        yAxis.setGridLineWidth(1f)

        yAxis.setDrawZeroLine(false)
        yAxis.setZeroLineColor(gridColor)
        yAxis.setZeroLineWidth(1f)

        yAxis.setTextSize(12f)
        yAxis.setTextColor(labelColor)
        yAxis.setAxisLineWidth(1f)
    }
}
