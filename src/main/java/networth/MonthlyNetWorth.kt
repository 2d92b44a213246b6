/*
 * Holds one month's assets and debts; net worth is their plain sum.
 */
package networth

import app.chart.data.MonthEntry
import java.time.YearMonth

data class MonthlyNetWorth(
    override val month: YearMonth,
    val assets: Long,
    val debts: Long
) : MonthEntry {
    val netWorth = assets + debts
}
