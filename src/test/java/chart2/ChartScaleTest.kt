package chart2

import java.time.YearMonth
import org.junit.Assert.assertEquals
import org.junit.Test
import ynab.overview.tabs.reflect.features.ageofmoney.data.MonthlyAgeOfMoney

class ChartScaleTest {

    private fun ages(vararg ages: Int) = ages.mapIndexed { i, age -> MonthlyAgeOfMoney(YearMonth.of(2024, i + 1), age) }

    @Test
    fun theAgeAxisGetsTenPercentHeadroomRoundedUpToTensAndAtLeastTen() {
        assertEquals(Pair(0, 50), ages(12, 45).computeAxisRange())
        assertEquals(Pair(0, 10), ages(3).computeAxisRange())
    }

    @Test(expected = IllegalArgumentException::class)
    fun noMonthsHasNoAxis() {
        ages().computeAxisRange()
    }
}
