package ynab.overview.tabs.reflect.features.spendingbreakdown

import app.keys.AppColors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ynab.slik.domain.CategorySpendingBreakdown

class SpendingBreakdownGraphViewStateTest {
    private fun spending(proportion: Float) = CategorySpendingBreakdown(-100, proportion, null)

    @Test
    fun positiveSharesGetTheChartColoursInOrderAndTheRestOneOtherSegment() {
        val graph = SpendingBreakdownGraphViewState.fromBreakdowns(listOf(spending(0.5f), spending(0.3f), spending(-0.1f)))!!

        assertEquals(
            listOf(AppColors.chartColor1, AppColors.chartColor2, AppColors.breakdownOther),
            graph.segments.map { it.colorRes },
        )
        assertEquals(0.2f, graph.segments.last().widthProportion, 1e-4f)
    }

    @Test
    fun noPositiveShareDrawsNoGraph() {
        assertNull(SpendingBreakdownGraphViewState.fromBreakdowns(listOf(spending(0f), spending(-0.4f))))
    }
}
