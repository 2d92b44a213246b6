package app.chart

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import app.keys.AppColors
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineDataSet
import ynab.app.DrawableIds
import z3.b_2

/**
 * Colors and the fill drawable are resolved once here; the Context is not kept.
 */
class ChartStyle(context: Context) {
    private val lineColor = ContextCompat.getColor(context, AppColors.chartLine)
    /**
     * Throws at construction if the drawable lookup returns null.
     */
    private val fillDrawable: Drawable = ContextCompat.getDrawable(context, DrawableIds.chartFill)!!
    private val labelColor = ContextCompat.getColor(context, AppColors.chartLabel)
    private val gridColor = ContextCompat.getColor(context, AppColors.chartGrid)
    private val liabilityColor = ContextCompat.getColor(context, AppColors.chartLiability)
    private val assetsColor = ContextCompat.getColor(context, AppColors.chartAssets)

    /**
     * The assets and liability sets get identical settings except for their color.
     */
    fun styleAssetsDataSet(assetsDataSet: b_2) {
        assetsDataSet.H0(assetsColor)
        assetsDataSet.J0(false)
        assetsDataSet.G0(YAxis.AxisDependency.RIGHT)
        assetsDataSet.K0(false)
    }

    fun styleLiabilityDataSet(liabilityDataSet: b_2) {
        liabilityDataSet.H0(liabilityColor)
        liabilityDataSet.J0(false)
        liabilityDataSet.G0(YAxis.AxisDependency.RIGHT)
        liabilityDataSet.K0(false)
    }

    fun styleLineDataSet(lineDataSet: LineDataSet) {
        lineDataSet.i1(false)
        lineDataSet.J0(false)
        lineDataSet.G0(YAxis.AxisDependency.RIGHT)

        lineDataSet.H0(lineColor)
        lineDataSet.a1(2f)

        lineDataSet.W0(true)
        lineDataSet.Z0(fillDrawable)
        lineDataSet.T0(false)
        lineDataSet.U0(false)

        lineDataSet.R0(lineColor)
        lineDataSet.V0(1.5f)
        lineDataSet.S0(3.5f, 3.5f, 0f)

        lineDataSet.G0(YAxis.AxisDependency.RIGHT)

        // Joins points with cubic Bézier curves instead of straight segments.
        lineDataSet.k1(LineDataSet.Mode.CUBIC_BEZIER)
        lineDataSet.g1(0f)
    }

    fun styleXAxis(xAxis: XAxis) {
        xAxis.Q(gridColor)
        xAxis.R(1f)
        xAxis.l(3.5f, 3.5f, 0f)

        xAxis.N(false)

        // Draws x-axis labels below the chart area.
        xAxis.Z(XAxis.XAxisPosition.BOTTOM)
        xAxis.i(12f)
        xAxis.h(labelColor)
        xAxis.S(4)
        xAxis.P(1f)

        xAxis.K(labelColor)
        xAxis.O(true)
    }

    fun styleYAxis(yAxis: YAxis) {
        yAxis.N(false)
        yAxis.O(false)

        yAxis.Q(gridColor)
        yAxis.R(1f)

        yAxis.l0(false)
        yAxis.m0(gridColor)
        yAxis.n0(1f)

        yAxis.i(12f)
        yAxis.h(labelColor)
        yAxis.P(1f)
    }
}
