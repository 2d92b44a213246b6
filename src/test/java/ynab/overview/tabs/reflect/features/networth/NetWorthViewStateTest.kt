package ynab.overview.tabs.reflect.features.networth

import app.networth.chart.NetWorthYAxisCalculator
import networth.MonthlyNetWorth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import previews.germanyCurrencyFormat
import ynab.overview.tabs.reflect.features.networth.chartstyling.AmountAbbreviation
import ynab.app.StringIds2
import java.time.YearMonth

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetWorthViewStateTest {
    private val context = RuntimeEnvironment.getApplication()
    private val formatter = germanyCurrencyFormat()
    private val march = YearMonth.of(2024, 3)
    private val april = YearMonth.of(2024, 4)
    private val months = listOf(MonthlyNetWorth(march, 5_000_000, -1_250_000), MonthlyNetWorth(april, 6_000_000, -7_500_000))

    @Test
    fun theSelectedMonthGivesTheAmountsWithDebtsShownPositiveAndTheHeaderNamesExcludedAccounts() {
        val state = ViewState2.DataAvailable.create(formatter, april, excludedAccounts = 2, includedAccounts = 3, netWorths = months, selectedMonth = march)

        assertEquals("5.000,00€", state.assetsString)
        assertEquals("1.250,00€", state.debtsString)
        assertEquals("3.750,00€", state.title.resolve(context))
        assertEquals(StringIds2.net_worth_header_with_excluded, state.headerRes)
        assertEquals(march, state.graphViewState.selectedMonth)
    }

    @Test
    fun aNegativeNetWorthAndNoIncludedAccounts() {
        val state = ViewState2.DataAvailable.create(formatter, april, excludedAccounts = 0, includedAccounts = 0, netWorths = months, selectedMonth = april)

        assertEquals("−1.500,00€", state.title.resolve(context))
        assertEquals(StringIds2.net_worth_header, state.headerRes)
        assertFalse(state.hasAccounts)
    }

    @Test
    fun aBudgetWithNoMoneyYetGetsAnUnabbreviatedChartAxis() {
        assertEquals(
            NetWorthYAxisCalculator.YAxisData(0f, 1000f, AmountAbbreviation.None),
            NetWorthYAxisCalculator.computeYAxisData(listOf(MonthlyNetWorth(april, 0, 0))),
        )
    }
}
