/*
 * Replaces the library's x-axis label placement with evenly spaced positions one interval apart,
 * where the interval is range / (labelCount - 1), optionally rounded to the granularity. Results
 * go into mEntries, mCenteredEntries, mEntryCount and mDecimals on the axis, and computeSize then
 * runs on them.
 */
package app.chart

import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler
import com.github.mikephil.charting.components.XAxis
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.log10

class XAxisIntervalRenderer(viewPortHandler: ViewPortHandler, xAxis: XAxis, trans: Transformer) :
    XAxisRenderer(viewPortHandler, xAxis, trans) {

    override fun computeAxisValues(xMin: Float, xMax: Float) {
        val range = xMax - xMin
        val labelCount = mAxis.labelCount

        // Handle invalid cases
        if (range <= 0f || range.isInfinite() || xMin > xMax || labelCount < 2) {
            mAxis.mEntryCount = 0
            mAxis.mDecimals = 0
            return
        }

        // Calculate perfect interval
        val rawInterval = range / (labelCount - 1)
        // Example: range 12 with four labels gives 4; with granularity 1, 4.4 becomes 4 and 4.5
        // becomes 5.
        var interval = if (mAxis.isGranularityEnabled) roundToInterval(rawInterval, mAxis.granularity) else rawInterval

        // Calculate bounds
        val extremeMin = mAxis.axisMinimum + mAxis.spaceMin
        val extremeMax = mAxis.axisMaximum - mAxis.spaceMax
        var min: Float
        var max: Float

        // Handle small ranges
        if (abs(extremeMax - extremeMin) < 5f) {
            min = extremeMin
            max = extremeMax
        } else {
            // Each bound steps one interval past the interval multiples, counted from extremeMin,
            // that enclose xMin and xMax, then clamps to the extremes; extremes 0 and 12 with
            // interval 4 give 0 and 12.
            min = maxOf(extremeMin, floorToMultiple(xMin - extremeMin, interval) + extremeMin - interval)
            max = minOf(extremeMax, extremeMin + ceilToMultiple(xMax - extremeMin, interval) + interval)
        }

        // Update XAxis properties
        mAxis.mDecimals = if (interval < 1) ceil(-log10(interval.toDouble())).toInt() else 0
        val centeredOffset by lazy { interval / 2f }

        // Calculate entries
        val first = min
        val last = max
        // A zero interval would divide to infinity, so it yields one entry; otherwise the count
        // truncates, so a span of 10 at interval 4 gives 0, 4 and 8.
        val count = when {
            interval == 0f -> 1
            first == last -> 1
            else -> ((last - first) / interval).toInt() + 1
        }

        mAxis.mEntryCount = count

        // Allocate entries array
        if (mAxis.mEntries == null || mAxis.mEntries.size < mAxis.mEntryCount) {
            // Reused when large enough, so it can be longer than mAxis.mEntryCount; read only mAxis.mEntryCount entries.
            mAxis.mEntries = FloatArray(mAxis.mEntryCount)
        }

        val isCentered = mAxis.isCenterAxisLabelsEnabled
        if (isCentered) {
            if (mAxis.mCenteredEntries == null || mAxis.mCenteredEntries.size < mAxis.mEntryCount) {
                mAxis.mCenteredEntries = FloatArray(mAxis.mEntryCount)
            }
        }

        // Populate entries
        var currentValue = min
        for (i in 0 until mAxis.mEntryCount) {
            // -0f equals 0f, so this replaces negative zero with positive zero.
            if (currentValue == 0f) currentValue = 0f // Avoid -0.0
            mAxis.mEntries[i] = currentValue

            if (isCentered) {
                mAxis.mCenteredEntries[i] = currentValue + centeredOffset
            }

            currentValue += interval
        }

        computeSize()
    }

    private fun roundToInterval(number: Float, multiple: Float): Float {
        val remainder = number % multiple
        val isHalfway = remainder >= multiple / 2.0
        return if (isHalfway) ceilToMultiple(number, multiple) else floorToMultiple(number, multiple)
    }

    /**
     * Rounds toward zero using the magnitude of multiple: -5 to multiples of 4 gives -4.
     */
    private fun floorToMultiple(number: Float, multiple: Float): Float {
        val quotient = number.toDouble() / abs(multiple)
        return (if (quotient > 0) floor(quotient) else ceil(quotient)).toFloat() * abs(multiple)
    }

    /**
     * Rounds away from zero: -5 to multiples of 4 gives -8.
     */
    private fun ceilToMultiple(number: Float, multiple: Float): Float {
        val quotient = number.toDouble() / abs(multiple)
        return (if (quotient > 0) ceil(quotient) else floor(quotient)).toFloat() * abs(multiple)
    }
}
