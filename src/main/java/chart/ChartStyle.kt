package chart

import A3.IFillFormatter
import C3.LineDataProvider
import D3.ILineDataSet
import app.keys.AppColors
import android.content.Context
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineDataSet
import ynab.uicomponents.util.toPx
import z3.b_2

/**
 * Colours are resolved from the context once, at construction, and then reused for every set and
 * axis styled by this instance.
 */
class ChartStyle(private val context: Context) {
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
     * Shared by both width settings in styleYAxis, so the two lines stay equally thick.
     */
    private val lineWidth = 1f

    /**
     * Only the bar at highlightedIndex gets the highlight colour. With w0() of 6 and
     * highlightedIndex 5, five bars are primary and the last is highlighted. An index outside that
     * range highlights none.
     */
    fun styleBarSet(dataSet: b_2, highlightedIndex: Int) {
        dataSet.axisDependency = YAxis.AxisDependency.RIGHT

        // One colour per index below w0(), so the list length matches that count.
        val colors = (0 until dataSet.w0()).map {
            if (it == highlightedIndex) primaryHighlightColor else primaryColor
        }
        dataSet.I0(colors)

        dataSet.J0(false)
        dataSet.K0(false)
    }

    fun styleSecondaryBarSet(dataSet: b_2, highlightedIndex: Int) {
        dataSet.axisDependency = YAxis.AxisDependency.RIGHT

        val colors = (0 until dataSet.w0()).map {
            if (it == highlightedIndex) secondaryHighlightColor else secondaryColor
        }
        dataSet.I0(colors)

        dataSet.J0(false)
        dataSet.K0(false)
    }

    /**
     * fillBelowColor and verticalHighlightLineColor are colour resource ids, resolved here, not
     * colour ints. When fillBelowColor is null, only W0(false) runs, and no formatter or fill
     * colour is set.
     */
    fun styleLineDataSet(dataSet: LineDataSet, fillBelowColor: Int?, verticalHighlightLineColor: Int) {
        dataSet.axisDependency = YAxis.AxisDependency.RIGHT
        dataSet.a1(2f)
        dataSet.H0(fillColor)

        if (fillBelowColor != null) {
            dataSet.W0(true)
            dataSet.j1(fillFormatter)
            dataSet.Y0(ContextCompat.getColor(context, fillBelowColor))
            dataSet.X0(255)
        } else {
            dataSet.W0(false)
        }

        dataSet.k1(LineDataSet.Mode.LINEAR)

        dataSet.J0(false)

        dataSet.T0(false)
        dataSet.U0(true)
        dataSet.R0(ContextCompat.getColor(context, verticalHighlightLineColor))
        dataSet.V0(2f)
        // The first two values are given in dp and converted to pixels for the current display
        // density.
        dataSet.S0(4f.toPx(context.resources.displayMetrics), 2f.toPx(context.resources.displayMetrics), 0f)

        dataSet.i1(true)
        dataSet.h1(true)
        dataSet.d1(lineColor)
        dataSet.c1(circleColor)
        dataSet.e1(4f)
        dataSet.f1(10f)
    }

    // The fill line sits at position 0.
    private val fillFormatter = IFillFormatter { _: ILineDataSet?, _: LineDataProvider? -> 0f }

    fun styleXAxis(xAxis: XAxis) {
        xAxis.Z(XAxis.XAxisPosition.BOTTOM)
        xAxis.h(textColor)
        xAxis.i(12f)
        xAxis.j(14f)
        xAxis.N(false)
        xAxis.O(false)
        xAxis.S(6)
    }

    fun styleYAxis(yAxis: YAxis) {
        yAxis.h(textColor)
        yAxis.i(12f)
        yAxis.N(false)
        yAxis.O(true)
        yAxis.R(lineWidth)
        yAxis.Q(gridColor)
        yAxis.n0(lineWidth)
        yAxis.m0(gridColor)
    }
}
