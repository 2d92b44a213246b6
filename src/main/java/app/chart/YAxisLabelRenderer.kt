package app.chart

import H3.t_2
import I3.g_2
import I3.i_2
import I3.j_2
import android.graphics.Canvas
import android.graphics.Paint
import com.github.mikephil.charting.components.YAxis

class YAxisLabelRenderer(viewPortHandler: j_2, yAxis: YAxis, trans: g_2) :
    t_2(viewPortHandler, yAxis, trans) {

    override fun b(yMin: Float, yMax: Float) {
        // A range crossing zero gets three entries (yMin, 0, yMax); otherwise two (yMin, yMax).
        val maxIndex = if (yMin < 0f && yMax > 0f) {
            h.n = 3
            2
        } else {
            h.n = 2
            1
        }
        // Also regrows an array that h() shrank to two entries.
        if (h.l == null || h.l.size < h.n) {
            h.l = FloatArray(h.n)
        }
        with(h) {
            o = 0
            l[maxIndex] = yMax
            l[0] = yMin
            if (n == 3) l[1] = 0f
        }
    }

    override fun e(c: Canvas, fixedPosition: Float, positions: FloatArray, offset: Float) {
        val labelCount = h.n

        // positions holds x,y pairs, so entry j's y is at j*2+1.
        for (j in 0 until labelCount) {
            val label = h.r(j)
            if (!h.h0() && j >= h.n - 1) return
            c.drawText(
                label,
                fixedPosition,
                positions[j * 2 + 1] + offset,
                e,
            )
        }
    }

    override fun h(): FloatArray {
        var fs = super.h()!!
        if (fs.isEmpty()) return fs

        val lastIndex = fs.lastIndex
        val textHeight = i_2.a(e, "A")
        // Top and bottom label y positions are replaced with offsets from a_5 and the measured
        // height of "A".
        fs[lastIndex] = a_5.j() + textHeight + 2f
        fs[1] = a_5.f() - textHeight + 2f

        val min = fs[1]

        // Six values mean three entries, so the zero label sits between the bounds.
        if (fs.size == 6) {
            val maxMiddle = fs[lastIndex]
            val middle = fs[3]
            val first = min - middle - textHeight + 2f
            val second = middle + textHeight + 2f - maxMiddle
            // A negative gap means the zero label would crowd a bound label; the crowded bound
            // entry is dropped.
            if (minOf(first, second) < 0f) {
                if (first < 0f)
                    with(h) {
                        // Values and positions are trimmed together so entry i still matches pair
                        // i.
                        l = l.let { floatArrayOf(it[1], it[2]) }
                        fs = fs.let { floatArrayOf(it[2], it[3], it[4], it[5]) }
                    }
                else
                    with(h) {
                        l = l.let { floatArrayOf(it[0], it[1]) }
                        fs = fs.let { floatArrayOf(it[0], it[1], it[2], it[3]) }
                    }
                h.n = 2
                h.S(4)
            }
        }
        return fs
    }

    override fun j(c: Canvas?) {
        if (!h.f() || !h.G()) return

        val labelPositions = h()

        e.typeface = h.c()
        e.textSize = h.b()
        e.color = h.a()

        val xOffset = h.e()

        val yOffset = i_2.a(e, "A") / 2.5f + xOffset

        // With right alignment, xPosition is where each label's text ends.
        e.textAlign = Paint.Align.RIGHT
        val xPosition = a_5.m()

        e(c!!, xPosition, labelPositions, yOffset)
    }

    override fun l(c: Canvas?) {
        super.l(c)
        c?.let {
            c.save().also {
                d.apply {
                    color = h.t()
                    strokeWidth = h.v()
                    // Clearing pathEffect makes these two lines solid whatever the paint held
                    // before.
                    pathEffect = null
                }

                // Clears the path so earlier segments aren't drawn again.
                j.reset()

                j.apply {
                    moveTo(0f, a_5.j())
                    lineTo(a_5.m(), a_5.j())

                    moveTo(0f, a_5.f())
                    lineTo(a_5.m(), a_5.f())
                }

                c.drawPath(j, d)
                c.restoreToCount(it)
            }
        }
    }
}
