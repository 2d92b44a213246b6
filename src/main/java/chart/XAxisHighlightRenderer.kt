package chart

import H3.XAxisRenderer
import I3.MPPointF
import I3.Transformer
import I3.ViewPortHandler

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

    override fun h(
        canvas: Canvas,
        pos: Float,
        anchor: MPPointF,
    ) {
        // Positions hold x,y pairs, so the array is twice the entry count. Only the even slots get
        // entry values. Three entries give six slots.
        val labelCount: Int = h.mEntryCount * 2
        val positions = FloatArray(labelCount)
        for (j in 0 until labelCount step 2) {
            positions[j] = h.mEntries[j / 2]
        }
        // The copy keeps the values from before positions is passed to c.h. The highlight check
        // compares against the copy.
        val copy = positions.copyOf(labelCount)
        c.h(positions)
        for (i in 0..positions.lastIndex step 2) {
            val x = positions[i]
            if (!mViewPortHandler.D(x)) {
                continue
            }
            val labelIndex = i / 2
            val label = h.B().a(h.mEntries[labelIndex], h)
            // The label at the highlighted entry's x value gets the highlight color.
            if (abs(highlightedEntry.f() - copy[i]) < 1e-10) {
                e.setColor(highlightedLabelColor)
            } else {
                e.setColor(b.a())
            }
            g(canvas, label, x, pos, anchor, 0f)
        }
    }
}
