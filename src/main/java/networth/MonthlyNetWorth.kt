package networth

import java.time.YearMonth

data class MonthlyNetWorth(
    val month: YearMonth,
    val assets: Long,
    val debts: Long
) {
    /**
     * Adds debts to assets, so debts must be stored as negative values.
     */
    val netWorth = assets + debts
}
