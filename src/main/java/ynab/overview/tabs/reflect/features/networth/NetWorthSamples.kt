package ynab.overview.tabs.reflect.features.networth

import java.time.YearMonth
import networth.MonthlyNetWorth
import previews.germanyCurrencyFormat

/**
 * Sample states for [NetWorthPreviews]. Amounts are in milliunits; debts are stored negative. The
 * months run oldest first, and the second month argument of create() is the selected one.
 */
private fun months(vararg balances: Pair<Long, Long>): List<MonthlyNetWorth> =
    balances.mapIndexed { index, (assets, debts) -> MonthlyNetWorth(YearMonth.of(2023, 1).plusMonths(index.toLong()), assets, debts) }

private fun sample(netWorths: List<MonthlyNetWorth>, selected: YearMonth = netWorths.last().month, excluded: Int = 0) =
    ViewState2.DataAvailable.create(germanyCurrencyFormat(), netWorths.last().month, excluded, 3, netWorths, selected)

/** A full year of growth, the current month selected. */
internal val firstSampleState = sample(months(*Array(12) { (1_000_000L + it * 250_000L) to (-800_000L + it * 50_000L) }))

/** Only two months. */
internal val secondSampleState = sample(months(2_000_000L to -500_000L, 2_100_000L to -450_000L))

/** Debts larger than assets, so the net worth is negative. */
internal val thirdSampleState = sample(months(500_000L to -3_000_000L, 600_000L to -2_900_000L, 700_000L to -2_700_000L))

/** An earlier month selected. */
internal val fourthSampleState = months(1_000_000L to -200_000L, 1_200_000L to -150_000L, 1_500_000L to -100_000L)
    .let { sample(it, selected = it.first().month) }

/** Some accounts left out by the account filter. */
internal val fifthSampleState = sample(months(3_000_000L to -1_000_000L, 3_500_000L to -900_000L), excluded = 2)

/** A single month with no debts. */
internal val sixthSampleState = sample(months(750_000L to 0L))

/** No history yet. */
internal val seventhSampleState = ViewState2.NoDataAvailable.create(germanyCurrencyFormat(), 0)
