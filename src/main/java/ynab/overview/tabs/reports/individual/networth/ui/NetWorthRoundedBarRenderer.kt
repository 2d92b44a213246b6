/*
 * Draws a bar data set as rounded rectangles instead of square bars. drawDataSet fills the buffer
 * for that data set, turns its values into pixels, and then walks the bars four coordinates at a
 * time. It skips bars left of the viewport and stops at the first bar past its right edge. The
 * fill uses one colour for all bars or one colour per bar, and an outline of the same shape is
 * drawn over it when a border width is set.
 */
package ynab.overview.tabs.reports.individual.networth.ui

import android.graphics.Canvas
import android.graphics.RectF
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Bar renderer that draws each bar as a rectangle with rounded corners of a
 * fixed radius, plus a rounded border when the data set has a border width.
 */
class NetWorthRoundedBarRenderer(
    chart: BarDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler,
    private val cornerRadius: Float,
) : BarChartRenderer(chart, animator, viewPortHandler) {
    override fun drawDataSet(
        c: Canvas?,
        dataSet: IBarDataSet,
        index: Int,
    ) {
        val trans = mChart.getTransformer(dataSet.axisDependency)
        mBarBorderPaint.color = dataSet.barBorderColor
        // The border width is in dp and is converted for the paint; for example, 1dp at density 2
        // becomes 2px.
        mBarBorderPaint.strokeWidth = Utils.convertDpToPixel(dataSet.barBorderWidth)
        // A zero width skips the outline pass entirely.
        val drawBorder = dataSet.barBorderWidth > 0.0f
        val phaseX = mAnimator.phaseX
        val phaseY = mAnimator.phaseY
        // mBarBuffers is indexed by data set, so index must be within the range the base class
        // allocated.
        val buffer = mBarBuffers[index]
        // Phases scale the values while animating; at phaseY 0.5, each bar is fed at half its
        // height.
        buffer.setPhases(phaseX, phaseY)
        buffer.setDataSet(index)
        // On an inverted axis, each bar's top and bottom are swapped.
        buffer.setInverted(mChart.isInverted(dataSet.axisDependency))
        buffer.setBarWidth(mChart.barData.barWidth)
        // feed writes left, top, right and bottom per entry, and the next line converts them to
        // pixels in place.
        buffer.feed(dataSet)
        trans.pointValuesToPixel(buffer.buffer)
        val singleColor = dataSet.colors.size == 1
        if (singleColor) {
            mRenderPaint.color = dataSet.color
        }
        val positions = buffer.buffer
        var j = 0
        while (j < buffer.size()) {
            // positions[j + 2] is the right edge; a bar ending left of the viewport is off screen
            // and skipped.
            if (!mViewPortHandler.isInBoundsLeft(positions[j + 2])) {
                j += 4
                continue
            }
            // This relies on entries ascending in x: once a left edge passes the right bound,
            // every later bar does too.
            if (!mViewPortHandler.isInBoundsRight(positions[j])) break
            if (!singleColor) {
                // j / 4 is the bar number; for example, j = 8 picks the colour for bar 2.
                mRenderPaint.color = dataSet.getColor(j / 4)
            }
            val r = RectF(positions[j], positions[j + 1], positions[j + 2], positions[j + 3])
            // The !! throws if the canvas is null; equal x and y radii give circular corners.
            c!!.drawRoundRect(r, cornerRadius, cornerRadius, mRenderPaint)
            if (drawBorder) {
                // The border reuses the same bounds, so the outline follows the fill's rounded
                // shape.
                val rb = RectF(positions[j], positions[j + 1], positions[j + 2], positions[j + 3])
                c.drawRoundRect(rb, cornerRadius, cornerRadius, mBarBorderPaint)
            }
            j += 4
        }
    }
}
