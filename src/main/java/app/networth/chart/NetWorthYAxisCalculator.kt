package app.networth.chart

import networth.MonthlyNetWorth
import ynab.overview.tabs.reflect.features.networth.chartstyling.AmountAbbreviation
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

/**
 * The net worth chart's right axis: its range holds the asset bars, the debt bars (drawn as
 * positive heights) and the net worth line, and its labels are shortened to the largest
 * [AmountAbbreviation] the range reaches.
 */
object NetWorthYAxisCalculator {

    /** min and max are milliunit amounts, as the chart's entries are. */
    data class YAxisData(val min: Float, val max: Float, val abbreviation: AmountAbbreviation)

    fun computeYAxisData(netWorths: List<MonthlyNetWorth>): YAxisData {
        require(netWorths.isNotEmpty())
        val lowest = min(0L, netWorths.minOf { it.netWorth })
        val highest = max(0L, netWorths.maxOf { maxOf(it.assets, abs(it.debts), it.netWorth) })
        val largest = max(abs(lowest), highest)
        val abbreviation = AmountAbbreviation.entries.lastOrNull { unitsOf(largest) >= it.scale }
            ?: AmountAbbreviation.entries.first()
        // Each end is rounded outwards to a whole step of the abbreviation, so the labels are round.
        val step = MILLIUNITS_PER_UNIT * abbreviation.scale.toDouble()
        val axisMin = floor(lowest / step) * step
        val axisMax = max(ceil(highest / step) * step, step)
        return YAxisData(axisMin.toFloat(), axisMax.toFloat(), abbreviation)
    }

    private fun unitsOf(milliunits: Long) = milliunits / MILLIUNITS_PER_UNIT

    /** Stored amounts are thousandths of a currency unit. */
    internal const val MILLIUNITS_PER_UNIT = 1000L
}
