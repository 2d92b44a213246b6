/*
 * Turns category spending breakdowns into proportional bar segments; fromBreakdowns builds the
 * list, and init rejects any list longer than monthCount plus one, holding a non-positive width,
 * or not summing to 1 within 1e-4.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdown

import androidx.annotation.ColorRes
import androidx.annotation.FloatRange
import app.keys.AppColors
import ynab.slik.domain.CategorySpendingBreakdown
import kotlin.math.abs

/** To be rendered via [SpendingBreakdownBar]. */
data class SpendingBreakdownGraphViewState(
    val segments: List<Segment>
) {
    init {
        // One segment per colour plus an optional remainder segment.
        require(segments.size <= SpendingBreakdownLayout.monthCount + 1)
        require(segments.all { it.widthProportion > 0 })
        require(abs(1 - segments.fold(0f) { total, segment -> total + segment.widthProportion }) < 1e-4)
    }

    data class Segment(
        @FloatRange(from = 0.0, to = 1.0)
        val widthProportion: Float,
        @ColorRes val colorRes: Int
    )

    companion object {
        fun fromBreakdowns(
            breakdowns: List<CategorySpendingBreakdown>
        ): SpendingBreakdownGraphViewState? {
            val onlyNonZeros = breakdowns.filter { it.proportionOfNetSpending > 0 }

            if (onlyNonZeros.isEmpty()) {
                return null
            }

            val segments = mutableListOf<Segment>()

            // Keeps list order and takes the first monthCount entries, pairing each with an id
            // from monthLabelIds as its colour; zip stops at the shorter list.
            val topN = onlyNonZeros
                .take(SpendingBreakdownLayout.monthCount)
                .zip(SpendingBreakdownLayout.monthLabelIds)

            segments += topN.map { (breakdown, colorRes) ->
                Segment(breakdown.proportionOfNetSpending, colorRes)
            }

            val totalSoFar = segments.fold(0f) { total, segment -> total + segment.widthProportion }
            val remainingSpace = 1 - totalSoFar

            // Example: proportions 0.5 and 0.3 leave 0.2, which is added as an other segment; a
            // gap under 1e-4 is dropped, and the init tolerance still accepts the list.
            if (remainingSpace >= 1e-4) {
                segments += Segment(remainingSpace, AppColors.breakdownOther)
            }

            return SpendingBreakdownGraphViewState(segments.toList())
        }
    }
}
