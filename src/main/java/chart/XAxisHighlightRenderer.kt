/*
 * Replaces the X-axis label drawing so that the label under one given entry is painted in a
 * highlight colour and every other label uses the axis text colour. Axis values are turned into
 * pixel positions, labels outside the viewport are skipped, and the highlight match is made on the
 * untransformed values.
 */
package chart

import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

import android.graphics.Canvas

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry

import kotlin.math.abs

class XAxisHighlightRenderer(
    viewPortHandler: ViewPortHandler,
    xAxis: XAxis,
    transformer: Transformer,
    private val highlightedLabelColor: Int,
    private val highlightedEntry: Entry,
) : XAxisRenderer(viewPortHandler, xAxis, transformer) {

    override fun drawLabels(
        canvas: Canvas,
        pos: Float,
        anchor: MPPointF,
    ) {
        // The transformer works on interleaved x,y pairs, so the array holds two slots per entry.
        // For entries [0, 1, 2] it becomes [0, 0, 1, 0, 2, 0], and the y slots stay at 0.
        val labelCount: Int = mXAxis.mEntryCount * 2
        val positions = FloatArray(labelCount)
        for (j in 0 until labelCount step 2) {
            positions[j] = mXAxis.mEntries[j / 2]
        }
        // The copy keeps the values from before positions is passed to pointValuesToPixel. The highlight check
        // compares against the copy.
        val copy = positions.copyOf(labelCount)
        mTrans.pointValuesToPixel(positions)
        for (i in 0..positions.lastIndex step 2) {
            val x = positions[i]
            // A label whose pixel x falls outside the content area horizontally is not drawn.
            if (!mViewPortHandler.isInBoundsX(x)) {
                continue
            }
            // Halving the pair index gives back the axis entry index, and that entry's value is
            // what gets formatted.
            val labelIndex = i / 2
            val label = mXAxis.valueFormatter.getAxisLabel(mXAxis.mEntries[labelIndex], mXAxis)
            // The label at the highlighted entry's x value gets the highlight color.
            if (abs(highlightedEntry.x - copy[i]) < 1e-10) {
                // The paint colour is set again for each drawn label, so the highlight colour
                // never carries over to the next label.
                mAxisLabelPaint.setColor(highlightedLabelColor)
            } else {
                mAxisLabelPaint.setColor(mXAxis.textColor)
            }
            // Labels are drawn with a rotation angle of 0.
            drawLabel(canvas, label, x, pos, anchor, 0f)
        }
    }
}
