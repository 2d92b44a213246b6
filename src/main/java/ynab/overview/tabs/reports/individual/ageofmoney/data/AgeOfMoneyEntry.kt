/*
 * Pairs a month with its whole-number age of money; toString labels it AgeOfMoney.
 */
package ynab.overview.tabs.reports.individual.ageofmoney.data

import java.time.YearMonth

data class AgeOfMoneyEntry(
    val month: YearMonth,
    val age: Int
) {
    override fun toString(): String = "AgeOfMoney(month=$month, age=$age)"
}
