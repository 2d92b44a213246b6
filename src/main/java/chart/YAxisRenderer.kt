package chart

import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

import android.graphics.Canvas
import android.graphics.Paint

import com.github.mikephil.charting.components.YAxis

class YAxisRenderer(viewPortHandler: ViewPortHandler, yAxis: YAxis, trans: Transformer) :
    com.github.mikephil.charting.renderer.YAxisRenderer(viewPortHandler, yAxis, trans) {
    override fun computeAxisValues(min: Float, max: Float) {
        // Only min and max get a tick, plus 0 when the range crosses 0
        // and neither end lies within 10% of the range from 0.
        var maxIndex = 2
        // A range that only touches 0 takes the else branch and gets two ticks.
        if (min < 0 && max > 0) {
            val diff = max - min

            // Worked example: min -10 and max 90 give a diff of 100 and min(0.9, 0.1) = 0.1, which
            // is not below 0.1, so the ticks are -10, 0 and 90. With min -5 and max 95 the ratio
            // is 0.05, so only two ticks remain.
            val pointOneDiff = minOf(max / diff, -min / diff)
            if (pointOneDiff < 0.1) {
                // One end is within 10% of 0, so no tick is placed at 0.
                mYAxis.mEntryCount = 2
                maxIndex = 1
            } else {
                mYAxis.mEntryCount = 3
            }
        } else {
            mYAxis.mEntryCount = 2
            maxIndex = 1
        }

        // Recreate the entries to make the values fit for the label count.
        val entries: FloatArray? = mYAxis.mEntries
        // The array is replaced only when it is null or too small, so it may be longer than
        // mEntryCount.
        if (entries == null || entries.size < mYAxis.mEntryCount) {
            mYAxis.mEntries = FloatArray(mYAxis.mEntryCount)
        }

        mYAxis.mDecimals = 0

        // max goes to the last used slot, 1 or 2. Slot 1 is overwritten with 0 only when there are
        // three ticks.
        mYAxis.mEntries[maxIndex] = max
        mYAxis.mEntries[0] = min

        if (mYAxis.mEntryCount == 3) {
            mYAxis.mEntries[1] = 0F
        }
    }

    // Draws the labels right-aligned.
    override fun renderAxisLabels(canvas: Canvas) {
        if (!mYAxis.isEnabled || !mYAxis.isDrawLabelsEnabled) {
            return
        }
        val positions = transformedPositions
        mAxisLabelPaint.setTypeface(mYAxis.typeface)
        mAxisLabelPaint.setTextSize(mYAxis.textSize)
        mAxisLabelPaint.setColor(mYAxis.textColor)
        mAxisLabelPaint.setTextAlign(Paint.Align.RIGHT)
        val yOffset: Float = Utils.calcTextHeight(mAxisLabelPaint, "A") / 2.5f + mYAxis.yOffset
        drawYLabels(
            canvas,
            mViewPortHandler.contentRight(),
            positions,
            yOffset,
        )
    }
}
