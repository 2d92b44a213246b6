/*
 * Holds one month's age-of-money figure as read by the budget query.
 */
package ynab.overview.tabs.reflect.features.ageofmoney.data

import java.time.YearMonth

data class MonthlyAgeOfMoney(
    val month: YearMonth,
    val age: Int,
)
