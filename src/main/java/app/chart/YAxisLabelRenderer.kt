/*
 * Labels the y axis with only its minimum and maximum, plus 0 when the range crosses zero,
 * right-aligned against the right edge of the content. computeAxisValues fills the entries.
 * renderAxisLabels then calls getTransformedPositions, which pins the end labels just inside the
 * content area and cuts the entries to two when labels would overlap, before drawYLabels draws
 * them. Solid lines are also drawn along the content top and bottom.
 */
package app.chart

import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import android.graphics.Canvas
import android.graphics.Paint
import com.github.mikephil.charting.components.YAxis

class YAxisLabelRenderer(viewPortHandler: ViewPortHandler, yAxis: YAxis, trans: Transformer) :
    YAxisRenderer(viewPortHandler, yAxis, trans) {

    override fun computeAxisValues(yMin: Float, yMax: Float) {
        // maxIndex is where yMax goes: -50 to 200 gives [yMin, 0, yMax], and 10 to 200 gives
        // [yMin, yMax].
        val maxIndex = if (yMin < 0f && yMax > 0f) {
            mYAxis.mEntryCount = 3
            2
        } else {
            mYAxis.mEntryCount = 2
            1
        }
        // Also regrows an array that getTransformedPositions() shrank to two entries.
        if (mYAxis.mEntries == null || mYAxis.mEntries.size < mYAxis.mEntryCount) {
            mYAxis.mEntries = FloatArray(mYAxis.mEntryCount)
        }
        with(mYAxis) {
            mDecimals = 0
            mEntries[maxIndex] = yMax
            mEntries[0] = yMin
            if (mEntryCount == 3) mEntries[1] = 0f
        }
    }

    override fun drawYLabels(c: Canvas, fixedPosition: Float, positions: FloatArray, offset: Float) {
        val labelCount = mYAxis.mEntryCount

        for (j in 0 until labelCount) {
            val label = mYAxis.getFormattedLabel(j)
            // Entries run from minimum to maximum, so with top labels disabled the last label, the
            // maximum, is skipped.
            if (!mYAxis.isDrawTopYLabelEntryEnabled && j >= mYAxis.mEntryCount - 1) return
            c.drawText(
                label,
                fixedPosition,
                positions[j * 2 + 1] + offset,
                mAxisLabelPaint,
            )
        }
    }

    /**
     * The library returns x, y pairs per entry, so a three-entry axis yields six floats with the y
     * values at odd indexes.
     */
    override fun getTransformedPositions(): FloatArray {
        var fs = super.getTransformedPositions()!!
        if (fs.isEmpty()) return fs

        val lastIndex = fs.lastIndex
        val textHeight = Utils.calcTextHeight(mAxisLabelPaint, "A")
        // Top and bottom label y positions are replaced with offsets from the view port and the measured
        // height of "A".
        fs[lastIndex] = mViewPortHandler.contentTop() + textHeight + 2f
        fs[1] = mViewPortHandler.contentBottom() - textHeight + 2f

        val min = fs[1]

        // first and second are the gaps, less one text height, between the zero label and the
        // bottom and top labels; a negative gap means overlap. Example: text height 20, bottom 400
        // and zero 390 give -8, so yMin is dropped and 0 and yMax remain.
        if (fs.size == 6) {
            val maxMiddle = fs[lastIndex]
            val middle = fs[3]
            val first = min - middle - textHeight + 2f
            val second = middle + textHeight + 2f - maxMiddle
            if (minOf(first, second) < 0f) {
                if (first < 0f)
                    with(mYAxis) {
                        mEntries = mEntries.let { floatArrayOf(it[1], it[2]) }
                        fs = fs.let { floatArrayOf(it[2], it[3], it[4], it[5]) }
                    }
                else
                    with(mYAxis) {
                        mEntries = mEntries.let { floatArrayOf(it[0], it[1]) }
                        fs = fs.let { floatArrayOf(it[0], it[1], it[2], it[3]) }
                    }
                // Only two labels are drawn on this pass.
                mYAxis.mEntryCount = 2
                mYAxis.setLabelCount(4)
            }
        }
        return fs
    }

    override fun renderAxisLabels(c: Canvas?) {
        if (!mYAxis.isEnabled || !mYAxis.isDrawLabelsEnabled) return

        val labelPositions = transformedPositions

        mAxisLabelPaint.typeface = mYAxis.typeface
        mAxisLabelPaint.textSize = mYAxis.textSize
        mAxisLabelPaint.color = mYAxis.textColor

        val xOffset = mYAxis.yOffset

        // Each label's baseline is pushed down by the text height / 2.5 plus the axis yOffset.
        val yOffset = Utils.calcTextHeight(mAxisLabelPaint, "A") / 2.5f + xOffset

        mAxisLabelPaint.textAlign = Paint.Align.RIGHT
        val xPosition = mViewPortHandler.contentRight()

        drawYLabels(c!!, xPosition, labelPositions, yOffset)
    }

    /**
     * After the library's grid lines, it always draws solid lines along the content top and
     * bottom, and clearing the path effect drops any dash. A null canvas skips this extra drawing.
     */
    override fun renderGridLines(c: Canvas?) {
        super.renderGridLines(c)
        c?.let {
            c.save().also {
                mGridPaint.apply {
                    color = mYAxis.gridColor
                    strokeWidth = mYAxis.gridLineWidth
                    pathEffect = null
                }

                mRenderGridLinesPath.reset()

                mRenderGridLinesPath.apply {
                    moveTo(0f, mViewPortHandler.contentTop())
                    lineTo(mViewPortHandler.contentRight(), mViewPortHandler.contentTop())

                    moveTo(0f, mViewPortHandler.contentBottom())
                    lineTo(mViewPortHandler.contentRight(), mViewPortHandler.contentBottom())
                }

                c.drawPath(mRenderGridLinesPath, mGridPaint)
                c.restoreToCount(it)
            }
        }
    }
}
